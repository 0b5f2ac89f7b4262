/*
 * Cleans card names and descriptions and builds a card's tooltip lines from the stack's stored
 * tag. text writes the cleaned name and a "Description" entry through StackData. tooltip reads
 * that tag back and, depending on which keys are present, adds the description, an issued line
 * with a short id or a blank-card line, and a pattern line.
 */
package dev.griffin.keycards;

import dev.griffin.keycards.core.DyePattern;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class CardInfo {
    public static final int NAME_LIMIT = 64;
    public static final int DESCRIPTION_LIMIT = 160;
    public static final int DATA_LIMIT = 1024;

    /**
     * Null gives an empty string. The limit counts code points left after filtering, so a
     * 70-character name with 6 control characters keeps 64. strip runs after the cut, so the
     * result can be shorter than the limit.
     */
    public static String clean(String value, int limit) {
        if (value == null) return "";
        StringBuilder out = new StringBuilder();
        // Drop control characters and the section sign used for formatting codes.
        value.codePoints().filter(c -> !Character.isISOControl(c) && c != 167).limit(limit).forEach(out::appendCodePoint);
        return out.toString().strip();
    }

    public static void text(ItemStack stack, String name, String description) {
        StackData.name(stack, clean(name, NAME_LIMIT));
        // Edits go to a copy of the stored tag, which is then written back as a whole with
        // StackData.write.
        CompoundTag tag = StackData.read(stack).copy();
        tag.putString("Description", clean(description, DESCRIPTION_LIMIT));
        StackData.write(stack, tag);
    }

    public static void tooltip(ItemStack stack, List<Component> lines) {
        CompoundTag tag = StackData.read(stack);
        String description = tag.getString("Description");
        if (!description.isBlank())
            lines.add(Component.literal(clean(description, DESCRIPTION_LIMIT)).withStyle(ChatFormatting.GRAY));
        if (tag.contains("CardId")) {
            lines.add(Component.translatable("tooltip.cc_keycards.issued").withStyle(ChatFormatting.DARK_AQUA));
            // Shows only the first eight characters of the id, or the whole id if it is shorter;
            // an id starting "3f2a9c1e-" shows as "#3f2a9c1e".
            lines.add(Component.literal("#" + tag.getString("CardId").substring(0, Math.min(8, tag.getString("CardId").length()))).withStyle(ChatFormatting.DARK_GRAY));
        } else if (stack.is(Keycards.CARD.get()))
            lines.add(Component.translatable("tooltip.cc_keycards.blank").withStyle(ChatFormatting.DARK_GRAY));
        // The pattern line needs both a dyeable stack and a stored "Pattern" key.
        if (Keycards.dyeable(stack) && tag.contains("Pattern"))
            lines.add(Component.literal(DyePattern.parse(tag.getString("Pattern")).kind()).withStyle(ChatFormatting.DARK_GRAY));
    }
}
