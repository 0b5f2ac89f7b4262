// Stand-in for the host (Minecraft 1.21.1): a text with a style; translated texts come from the
// language files through Language.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private ChatFormatting style;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override public String getString() { return key == null ? text : Language.getInstance().getOrDefault(key); }
    @Override public String toString() { return getString(); }
}
