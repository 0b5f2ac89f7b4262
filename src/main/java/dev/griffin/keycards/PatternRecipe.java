/*
 * Crafting recipe that combines one dyeable item with one or more dyes in a grid of at most 3×3
 * and yields a single copy of the item carrying a dye pattern built from where each dye sat.
 * Matching and assembling share one private computation, so a grid matches exactly when it yields
 * a non-empty stack.
 */
package dev.griffin.keycards;

import dev.griffin.keycards.core.DyePattern;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class PatternRecipe extends CustomRecipe {
	public PatternRecipe(CraftingBookCategory category) {
		super(category);
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// Two slots is the least that can hold the item and one dye.
		return width * height >= 2;
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return Keycards.DYE_RECIPE.get();
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		return !result(input).isEmpty();
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider provider) {
		return result(input);
	}

	private ItemStack result(CraftingInput input) {
		int width = input.width(), height = input.height();
		// Colours fit a fixed 3×3 grid, so larger inputs are rejected.
		if (width > 3 || height > 3) return ItemStack.EMPTY;
		ItemStack target = ItemStack.EMPTY;
		int dyes = 0;
		// Dye colour per grid cell, -1 where no dye was placed
		int[] colors = new int[9];
		Arrays.fill(colors, -1);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Slots are read row by row at the input width, while colours use a stride of 3,
				// so in a 2×2 input slot 3 (x=1, y=1) fills cell 4.
				ItemStack stack = input.getItem(y * width + x);
				if (stack.isEmpty()) continue;
				if (Keycards.dyeable(stack)) {
					if (!target.isEmpty()) return ItemStack.EMPTY;
					target = stack;
				} else if (stack.getItem() instanceof DyeItem dye) {
					colors[y * 3 + x] = dye.getDyeColor().getTextColor();
					dyes++;
				} else return ItemStack.EMPTY;
			}
		}
		if (target.isEmpty() || dyes == 0) return ItemStack.EMPTY;
		// Copying leaves the input stack untouched; the item's other stored data is kept and only
		// the pattern is replaced.
		ItemStack out = target.copy();
		out.setCount(1);
		StackData.pattern(out, new DyePattern(colors));
		return out;
	}
}
