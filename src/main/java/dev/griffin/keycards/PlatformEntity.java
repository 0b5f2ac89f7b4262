/*
 * Base block entity that hands tag contents to subclasses: full state goes to disk through
 * fields(true), while clients receive only visualTag through the update tag and packet. It
 * remembers the registry provider from the last save or load so subclasses can encode and decode
 * item stacks outside those calls.
 */
package dev.griffin.keycards;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PlatformEntity extends BlockEntity {
	private HolderLookup.Provider lookup;

	public PlatformEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	protected abstract CompoundTag fields(boolean disk);

	protected abstract CompoundTag visualTag();

	protected abstract void loadFields(CompoundTag tag);

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
		super.saveAdditional(tag, provider);
		lookup = provider;
		// Merging after super keeps the base keys and adds the subclass fields on top, with
		// subclass values winning on shared keys.
		tag.merge(fields(true));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
		super.loadAdditional(tag, provider);
		lookup = provider;
		loadFields(tag);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
		// The provider argument is ignored because the visual subset is built without it.
		return visualTag();
	}

	// Falls back to the level's registries when no provider has been seen yet
	protected CompoundTag writeItem(ItemStack stack) {
		return (CompoundTag) stack.save(lookup != null ? lookup : level.registryAccess());
	}

	protected ItemStack readItem(CompoundTag tag) {
		return ItemStack.parseOptional(lookup != null ? lookup : level.registryAccess(), tag);
	}
}
