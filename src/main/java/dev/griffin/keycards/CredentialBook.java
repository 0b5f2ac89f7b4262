/*
 * Keeps the server's record of issuers and issued cards in two maps keyed by strings. issue stores
 * an Entry with a random secret and writes the matching CardId and Secret onto the stack. own and
 * inspect then compare the stack's pair against the entry. write, revoke and clear change an entry
 * only for the issuer that owns it. Entries are immutable records, so each change puts a new
 * record under the same id. load and save move both maps to and from CompoundTag.
 */
package dev.griffin.keycards;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CredentialBook {
    /**
     * An empty bound means any player may use the card. Revoked entries stay in the map.
     */
    public record Entry(String issuer, String secret, String bound, String data, boolean revoked) {}

    private final Map<String, String> issuers = new HashMap<>();
    private final Map<String, Entry> cards = new HashMap<>();

    /**
     * An unknown issuer yields an empty name rather than null.
     */
    public String issuerName(String issuer) { return issuers.getOrDefault(issuer, ""); }
    public void ensureIssuer(String issuer) {
        if (!issuers.containsKey(issuer)) {
            // At 20,000 issuers a new one throws, while existing ones still pass. A new issuer
            // starts with the name "Card Office".
            if (issuers.size() >= 20_000) throw new IllegalStateException("Issuer limit reached");
            issuers.put(issuer, "Card Office");
        }
    }
    public void renameIssuer(String issuer, String name) {
        // ensureIssuer runs first, so renaming an unknown issuer still meets the issuer cap.
        ensureIssuer(issuer);
        issuers.put(issuer, CardInfo.clean(name, CardInfo.NAME_LIMIT));
    }

    public Map<String, Object> issue(ItemStack stack, String issuer, String bound, String data) {
        // Both checks run before any change, so a failed issue leaves the book and the stack as
        // they were.
        if (cards.size() >= 200_000) throw new IllegalStateException("Card limit reached");
        if (StackData.read(stack).contains("CardId")) throw new IllegalStateException("Card is already issued; clear it first");
        ensureIssuer(issuer);
        String id = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        // The secret lives both in the entry and on the stack. Only a stack carrying the same pair
        // passes own and inspect.
        cards.put(id, new Entry(issuer, secret, bound, CardInfo.clean(data, CardInfo.DATA_LIMIT), false));
        CompoundTag tag = StackData.read(stack).copy();
        tag.putString("CardId", id);
        tag.putString("Secret", secret);
        StackData.write(stack, tag);
        // Inspecting as the bound player makes a fresh card report "ok".
        return inspect(stack, bound);
    }

    /**
     * A stack with no CardId reads as an empty id, which normally matches no entry, so unissued,
     * forged and foreign cards all throw here. Revocation is not checked.
     */
    public Entry own(ItemStack stack, String issuer) {
        CompoundTag tag = StackData.read(stack);
        Entry entry = cards.get(tag.getString("CardId"));
        if (entry == null || !entry.secret.equals(tag.getString("Secret")) || !entry.issuer.equals(issuer))
            throw new IllegalStateException("This card belongs to another issuer or is invalid");
        return entry;
    }

    public void write(ItemStack stack, String issuer, String data) {
        Entry old = own(stack, issuer);
        String id = StackData.read(stack).getString("CardId");
        // Ownership is checked before revocation, so a foreign revoked card reports the ownership
        // error.
        if (old.revoked()) throw new IllegalStateException("Card is revoked");
        cards.put(id, new Entry(old.issuer(), old.secret(), old.bound(), CardInfo.clean(data, CardInfo.DATA_LIMIT), false));
    }

    /**
     * Returns false for an unknown id or another issuer's card. The entry is kept with revoked
     * set, so inspect reports "revoked" afterwards.
     */
    public boolean revoke(String id, String issuer) {
        Entry old = cards.get(id);
        if (old == null || !old.issuer().equals(issuer)) return false;
        cards.put(id, new Entry(old.issuer(), old.secret(), old.bound(), old.data(), true));
        return true;
    }

    public void clear(ItemStack stack, String issuer) {
        // own has already matched id, secret and issuer, so the revoke that follows succeeds.
        // Removing both keys makes the stack issuable again, while the old entry stays revoked.
        own(stack, issuer);
        CompoundTag tag = StackData.read(stack).copy();
        revoke(tag.getString("CardId"), issuer);
        tag.remove("CardId");
        tag.remove("Secret");
        StackData.write(stack, tag);
    }

    public Map<String, Object> inspect(ItemStack stack, String player) {
        CompoundTag tag = StackData.read(stack);
        String id = tag.getString("CardId");
        Entry entry = cards.get(id);
        boolean authentic = entry != null && entry.secret().equals(tag.getString("Secret"));
        // Checks run in order: authenticity, then revocation, then binding. An entry bound to
        // "Alex" and inspected by "Steve" gives "wrong_player" with valid false. LinkedHashMap
        // keeps the keys in insertion order.
        String reason = !authentic ? "unissued_or_invalid" : entry.revoked() ? "revoked" : !entry.bound().isEmpty() && !entry.bound().equals(player) ? "wrong_player" : "ok";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        out.put("name", stack.getHoverName().getString());
        out.put("description", tag.getString("Description"));
        out.put("valid", reason.equals("ok"));
        out.put("reason", reason);
        // Issuer, binding and data appear only for authentic cards, so an invalid card shows none
        // of an entry's fields.
        if (authentic) {
            out.put("issuer", entry.issuer());
            out.put("issuerName", issuerName(entry.issuer()));
            out.put("boundPlayer", entry.bound());
            out.put("data", entry.data());
            out.put("revoked", entry.revoked());
        }
        return out;
    }

    /**
     * Replaces all current contents. Keys beyond either cap are skipped, so which ones survive
     * depends on key iteration order. Issuer names are cleaned again on load.
     */
    public void load(CompoundTag root) {
        issuers.clear();
        cards.clear();
        CompoundTag importedIssuers = root.getCompound("Issuers");
        for (String key : importedIssuers.getAllKeys())
            if (issuers.size() < 20_000) issuers.put(key, CardInfo.clean(importedIssuers.getString(key), CardInfo.NAME_LIMIT));
        CompoundTag importedCards = root.getCompound("Cards");
        for (String key : importedCards.getAllKeys())
            if (cards.size() < 200_000) {
                CompoundTag c = importedCards.getCompound(key);
                cards.put(key, new Entry(c.getString("Issuer"), c.getString("Secret"), c.getString("Bound"), c.getString("Data"), c.getBoolean("Revoked")));
            }
    }

    /**
     * Secrets are saved with their entries, so issued cards stay valid after a reload.
     */
    public CompoundTag save() {
        CompoundTag root = new CompoundTag();
        CompoundTag i = new CompoundTag();
        CompoundTag c = new CompoundTag();
        issuers.forEach(i::putString);
        cards.forEach((id, card) -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("Issuer", card.issuer());
            tag.putString("Secret", card.secret());
            tag.putString("Bound", card.bound());
            tag.putString("Data", card.data());
            tag.putBoolean("Revoked", card.revoked());
            c.put(id, tag);
        });
        root.put("Issuers", i);
        root.put("Cards", c);
        return root;
    }
}
