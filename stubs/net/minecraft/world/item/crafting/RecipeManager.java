// Stand-in for the host (Minecraft 1.21.1): loads data/<namespace>/recipe/*.json from the class
// path for each namespace that registered a recipe serializer, building each recipe through the
// serializer its "type" names, and crafts a grid with the first recipe that matches.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private final List<CustomRecipe> recipes = new ArrayList<>();

    public RecipeManager() {
        Set<String> namespaces = new HashSet<>();
        for (String id : Registries.RECIPE_SERIALIZER.entries().keySet()) namespaces.add(id.split(":")[0]);
        for (String namespace : namespaces) {
            try {
                URL url = RecipeManager.class.getResource("/data/" + namespace + "/recipe");
                if (url == null) continue;
                try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        RecipeSerializer<?> serializer = Registries.RECIPE_SERIALIZER.get(json.get("type").getAsString());
                        if (serializer == null) throw new IllegalStateException("Unknown recipe type in " + file + ": " + json.get("type"));
                        recipes.add(serializer.fromJson(json));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The result of the first recipe that fits and matches the grid, else an empty stack. */
    public ItemStack craft(CraftingInput input, Level level) {
        for (CustomRecipe recipe : recipes)
            if (recipe.canCraftInDimensions(input.width(), input.height()) && recipe.matches(input, level))
                return recipe.assemble(input, level.registryAccess());
        return ItemStack.EMPTY;
    }
}
