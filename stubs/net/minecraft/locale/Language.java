// Stand-in for the host (Minecraft 1.21.1): English texts read from assets/<namespace>/lang/en_us.json
// on the class path, the namespace being the second part of a key such as "item.ns.name".
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, JsonObject> files = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /** The text for key, or the key itself when no language file has it. */
    public synchronized String getOrDefault(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        JsonObject texts = files.computeIfAbsent(parts[1], Language::read);
        return texts.has(key) ? texts.get(key).getAsString() : key;
    }

    private static JsonObject read(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
