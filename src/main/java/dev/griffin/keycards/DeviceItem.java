/*
 * Block item for both devices that shows the stored card info in its tooltip.
 */
package dev.griffin.keycards;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public final class DeviceItem extends BlockItem {
    public DeviceItem(Block block) {
        // Stacking is limited to one because each device item carries its own data.
        super(block, new Item.Properties().stacksTo(1));
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flags) {
        CardInfo.tooltip(stack, lines);
    }
}
