/*
 * Card item that cannot be stacked past one and hands all hover text to CardInfo.tooltip, so a
 * card's description, issue state and pattern show on hover.
 */
package dev.griffin.keycards;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class CardItem extends Item {
    public CardItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flags) {
        CardInfo.tooltip(stack, lines);
    }
}
