/*
 * Static helpers that keep the mod's item data in a Keycards compound inside the stack's custom
 * data component, plus the custom display name and the dye pattern built on that compound.
 */
package dev.griffin.keycards;

import dev.griffin.keycards.core.DyePattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StackData {
	public static CompoundTag read(ItemStack stack) {
		// When present, the returned compound is the component's own tag rather than a copy, so
		// callers copy it before editing, as the pattern setter does.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().getCompound("Keycards");
	}

	public static void write(ItemStack stack, CompoundTag tag) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, root -> root.put("Keycards", tag.copy()));
	}

	public static void name(ItemStack stack, String name) {
		// An empty name clears the custom name instead of setting a blank one.
		if (name.isEmpty()) stack.remove(DataComponents.CUSTOM_NAME);
		else stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
	}

	public static boolean hasName(ItemStack stack) {
		return stack.has(DataComponents.CUSTOM_NAME);
	}

	// Readers without a stored pattern show the default device gray
	public static DyePattern pattern(ItemStack stack) {
		if (!stack.is(Keycards.READER.get().asItem()) || read(stack).contains("Pattern"))
			return DyePattern.parse(read(stack).getString("Pattern"));
		return Keycards.DEVICE_GRAY;
	}

	public static void pattern(ItemStack stack, DyePattern pattern) {
		CompoundTag tag = read(stack).copy();
		tag.putString("Pattern", pattern.encode());
		write(stack, tag);
	}
}
