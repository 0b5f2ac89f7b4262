/*
 * Stores one CredentialBook per server in the overworld's data storage under
 * "cc_keycards_credentials". It creates an empty book when none exists and otherwise rebuilds it
 * from NBT through CredentialBook.load.
 */
package dev.griffin.keycards;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class CredentialData extends SavedData {
    public final CredentialBook book = new CredentialBook();

    public static CredentialData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(CredentialData::new, (tag, h) -> load(tag)), "cc_keycards_credentials");
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider h) {
        // Merges the book's "Issuers" and "Cards" compounds into the tag that the caller passes
        // in.
        return tag.merge(book.save());
    }

    private static CredentialData load(CompoundTag tag) {
        CredentialData data = new CredentialData();
        data.book.load(tag);
        return data;
    }
}
