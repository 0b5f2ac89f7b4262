/*
 * Block entity shared by the card encoder and the RFID reader, with encoder() choosing the role
 * from the current block. On an encoder, a player inserts a single card, and attached
 * ComputerCraft computers work on it through DevicePeripheral; insert and eject events are queued
 * to each of them. On a reader, tapping a card stores a pending Scan under a random token and
 * queues a keycard_scan event to every attached computer. A computer then settles it with
 * respond() before it expires. status() sets the STATUS block property and an optional resetAt
 * deadline, which tick() enforces. fields/loadFields persist state, and placed/blockItem carry
 * pattern, description, name and the encoder issuer between block and item.
 */
package dev.griffin.keycards;

import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.griffin.keycards.core.DyePattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class DeviceEntity extends PlatformEntity {
    public final DevicePeripheral peripheral = new DevicePeripheral(this);
    /**
     * Concurrent set filled by DevicePeripheral.attach/detach and iterated whenever an event is
     * queued.
     */
    final Set<IComputerAccess> computers = ConcurrentHashMap.newKeySet();
    /**
     * Scans waiting for an answer, keyed by scanId token; insertion order makes pending() list
     * them oldest first, and interact caps the map at 16 entries.
     */
    private final LinkedHashMap<String, Scan> pending = new LinkedHashMap<>();
    /**
     * Game time of each player's last accepted tap, used for the 10-tick tap cooldown.
     */
    private final Map<UUID, Long> lastTap = new HashMap<>();
    public ItemStack card = ItemStack.EMPTY;
    public String insertedBy = "";
    public String issuer = "";
    public String deviceName = "";
    public String description = "";
    public DyePattern pattern = Keycards.DEVICE_GRAY;
    /**
     * Absolute game time at which tick() resets STATUS; 0 means no timed reset is armed.
     */
    private long resetAt = 0;

    public DeviceEntity(BlockPos pos, BlockState state) {
        super(Keycards.DEVICE.get(), pos, state);
    }

    public IPeripheral peripheral() {
        return peripheral;
    }

    public boolean encoder() {
        return getBlockState().is(Keycards.ENCODER.get());
    }

    /**
     * Throws on the client or before a level is set, so callers must run server side.
     */
    public CredentialData credentials() {
        if (level instanceof ServerLevel l) return CredentialData.get(l.getServer());
        throw new IllegalStateException("Server only");
    }

    /**
     * Lazily creates a random issuer id on first use and registers it in the credential book,
     * marking both the saved data and this entity dirty; later calls return the same id.
     */
    public String issuer() {
        if (issuer.isEmpty()) {
            issuer = UUID.randomUUID().toString();
            credentials().book.ensureIssuer(issuer);
            credentials().setDirty();
            changed();
        }
        return issuer;
    }

    public void changed() {
        setChanged();
        // UPDATE_ALL notifies neighbours and sends the block to clients, which is how edited fields
        // reach them.
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Reads the data that blockItem() wrote. Encoders always take the gray pattern but restore
     * their issuer, so a re-placed encoder keeps issuing under the same id.
     */
    public void placed(ItemStack stack) {
        var t = StackData.read(stack);
        pattern = !encoder() && t.contains("Pattern") ? DyePattern.parse(t.getString("Pattern")) : Keycards.DEVICE_GRAY;
        description = CardInfo.clean(t.getString("Description"), CardInfo.DESCRIPTION_LIMIT);
        deviceName = StackData.hasName(stack) ? stack.getHoverName().getString() : "";
        if (encoder()) issuer = t.getString("Issuer");
        changed();
    }

    public ItemStack blockItem() {
        var stack = new ItemStack(getBlockState().getBlock());
        var t = new CompoundTag();
        if (!encoder()) t.putString("Pattern", pattern.encode());
        t.putString("Description", description);
        if (encoder() && !issuer.isEmpty()) t.putString("Issuer", issuer);
        StackData.write(stack, t);
        if (!deviceName.isEmpty()) StackData.name(stack, deviceName);
        return stack;
    }

    /**
     * Handles three cases: an encoder inserting or ejecting a card, a reader being dyed, and a
     * reader being tapped with a card. Client calls return before any state changes.
     */
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (level == null) return InteractionResult.PASS;
        if (encoder()) {
            // Encoders ignore anything but a card or an empty hand, so other items keep their
            // normal use.
            if (!held.is(Keycards.CARD.get()) && !held.isEmpty()) return InteractionResult.PASS;
            if (level.isClientSide) return InteractionResult.SUCCESS;
            if (held.is(Keycards.CARD.get()) && card.isEmpty()) {
                card = held.copy();
                card.setCount(1);
                if (!player.getAbilities().instabuild) held.shrink(1);
                insertedBy = player.getUUID().toString();
                // Makes sure an issuer exists before any computer tries to issue to this card.
                issuer();
                changed();
                // Duration 0 leaves status 1 in place while the card stays inside; tick() only
                // auto-resets readers.
                status(1, 0);
                event("keycard_insert", Map.of("playerUUID", insertedBy, "playerName", player.getGameProfile().getName()));
                sound(false);
                return InteractionResult.CONSUME;
            }
            if (held.isEmpty() && !card.isEmpty()) {
                var out = card;
                card = ItemStack.EMPTY;
                insertedBy = "";
                player.setItemInHand(hand, out);
                changed();
                status(0, 0);
                event("keycard_eject", Map.of());
                sound(false);
                return InteractionResult.CONSUME;
            }
            // Reached when holding a card while one is already inside (occupied), or with an empty
            // hand and no card (insert).
            player.displayClientMessage(Component.translatable(card.isEmpty() ? "message.cc_keycards.insert" : "message.cc_keycards.occupied"), true);
            return InteractionResult.CONSUME;
        }
        if (held.getItem() instanceof DyeItem dye) {
            if (level.isClientSide) return InteractionResult.SUCCESS;
            var next = DyePattern.solid(dye.getDyeColor().getTextColor());
            // Patterns are compared by their encoded form so re-applying the same colour neither
            // consumes the dye nor plays a sound.
            if (!next.encode().equals(pattern.encode())) {
                pattern = next;
                if (!player.getAbilities().instabuild) held.shrink(1);
                changed();
                sound(false);
            }
            return InteractionResult.CONSUME;
        }
        if (!held.is(Keycards.CARD.get())) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        long now = level.getGameTime();
        prune(now);
        // Cooldown: with a last tap at 500, a tap at 509 is ignored (510 > 509) and one at 510
        // goes through; the -100 default lets a first tap pass.
        if (lastTap.getOrDefault(player.getUUID(), -100L) + 10 > now) return InteractionResult.CONSUME;
        if (pending.size() >= 16) {
            player.displayClientMessage(Component.translatable("message.cc_keycards.busy"), true);
            return InteractionResult.CONSUME;
        }
        lastTap.put(player.getUUID(), now);
        var token = UUID.randomUUID().toString();
        var uuid = player.getUUID().toString();
        // Keeps its own copy of the card and an absolute expiry 200 ticks ahead; respond() checks
        // this copy, not the stack still in the player's hand.
        pending.put(token, new Scan(held.copy(), uuid, now + 200));
        var info = credentials().book.inspect(held, uuid);
        info.put("playerUUID", uuid);
        info.put("playerName", player.getGameProfile().getName());
        info.put("scanId", token);
        // Each computer gets its own copy of the info map.
        for (var c : computers) c.queueEvent("keycard_scan", c.getAttachmentName(), token, new LinkedHashMap<>(info));
        // Lit for 40 ticks; if no respond() arrives, tick() then returns the reader to 0.
        status(1, 40);
        sound(false);
        return InteractionResult.CONSUME;
    }

    private void event(String name, Map<String, Object> data) {
        for (var c : computers) c.queueEvent(name, c.getAttachmentName(), data);
    }

    /**
     * Removing the token means each scan can be answered at most once, and prune() first ensures
     * an expired one returns false. Access is granted only if the computer allows it and the book
     * still judges the stored card valid for that player. Granted durations clamp to 1..200 ticks,
     * and a denial shows status 3 for 30 ticks.
     */
    public boolean respond(String token, boolean allow, int ticks) {
        if (encoder()) throw new IllegalStateException("Only readers can respond to scans");
        long now = level.getGameTime();
        prune(now);
        var scan = pending.remove(token);
        if (scan == null) return false;
        var granted = allow && Boolean.TRUE.equals(credentials().book.inspect(scan.card(), scan.player()).get("valid"));
        status(granted ? 2 : 3, granted ? Math.max(1, Math.min(200, ticks)) : 30);
        sound(granted);
        return granted;
    }

    /**
     * Re-inspects every stored card, so validity is current. expiresIn is in seconds: expiry 1200
     * at time 1100 gives 100 / 20 = 5.0.
     */
    public List<Map<String, Object>> pending() {
        prune(level.getGameTime());
        var out = new ArrayList<Map<String, Object>> ();
        pending.forEach((id, s) -> {
            var m = credentials().book.inspect(s.card(), s.player());
            m.put("scanId", id);
            m.put("playerUUID", s.player());
            m.put("expiresIn", Math.max(0, (s.expires() - level.getGameTime()) / 20.0));
            out.add(m);
        });
        return out;
    }

    private void prune(long now) {
        // A scan is gone on the tick it expires; tap records survive 200 ticks, long past the
        // 10-tick cooldown, so pruning never shortens it.
        pending.entrySet().removeIf(e -> e.getValue().expires() <= now);
        lastTap.entrySet().removeIf(e -> e.getValue() + 200 < now);
    }

    public void tick() {
        if (level == null || level.isClientSide) return;
        var now = level.getGameTime();
        prune(now);
        // An encoder returns to 1 while it still holds a card, otherwise 0. The else branch clears
        // a reader left lit with no timer and no pending scans, so that value is always 0.
        if (resetAt > 0 && now >= resetAt) status(encoder() && !card.isEmpty() ? 1 : 0, 0);
        else if (!encoder() && resetAt == 0 && pending.isEmpty() && getBlockState().getValue(DeviceBlock.STATUS) != 0) status(encoder() && !card.isEmpty() ? 1 : 0, 0);
    }

    /**
     * Every call replaces the timer (duration 0 disarms it); the block state and neighbour update
     * happen only when the value actually changes.
     */
    public void status(int value, int duration) {
        if (level == null || level.isClientSide) return;
        int old = getBlockState().getValue(DeviceBlock.STATUS);
        resetAt = duration > 0 ? level.getGameTime() + duration : 0;
        if (value != old) {
            level.setBlock(worldPosition, getBlockState().setValue(DeviceBlock.STATUS, value), Block.UPDATE_ALL);
            level.updateNeighborsAt(worldPosition, getBlockState().getBlock());
        }
    }

    /**
     * Granted answers play a higher-pitched pling; everything else plays a lower click.
     */
    private void sound(boolean granted) {
        if (level != null) level.playSound(null, worldPosition, granted ? SoundEvents.NOTE_BLOCK_PLING.value() : SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.BLOCKS, 0.3F, granted ? 1.3F : 0.8F);
    }

    /**
     * Clears only the card; callers such as eject reset insertedBy themselves.
     */
    public void dropCard() {
        if (level != null && !card.isEmpty()) {
            Containers.dropItemStack(level, worldPosition.getX() + .5, worldPosition.getY() + .5, worldPosition.getZ() + .5, card);
            card = ItemStack.EMPTY;
        }
    }

    /**
     * When full is false only the visual tag is written, without issuer, inserter or card.
     */
    protected CompoundTag fields(boolean full) {
        var t = visualTag();
        if (full) {
            t.putString("Issuer", issuer);
            t.putString("InsertedBy", insertedBy);
            if (!card.isEmpty()) t.put("Card", writeItem(card));
        }
        return t;
    }

    /**
     * Encoders omit Pattern, which makes loadFields fall back to the gray pattern for them.
     */
    protected CompoundTag visualTag() {
        var t = new CompoundTag();
        if (!encoder()) t.putString("Pattern", pattern.encode());
        t.putString("Name", deviceName);
        t.putString("Description", description);
        return t;
    }

    /**
     * Issuer, inserter and card are only overwritten when present, so a visual-only tag leaves
     * them untouched. Names clip to 64 characters and descriptions to 160. On the client the block
     * is refreshed so the new look shows.
     */
    protected void loadFields(CompoundTag t) {
        pattern = !encoder() && t.contains("Pattern") ? DyePattern.parse(t.getString("Pattern")) : Keycards.DEVICE_GRAY;
        deviceName = CardInfo.clean(t.getString("Name"), CardInfo.NAME_LIMIT);
        description = CardInfo.clean(t.getString("Description"), CardInfo.DESCRIPTION_LIMIT);
        if (t.contains("Issuer")) issuer = t.getString("Issuer");
        if (t.contains("InsertedBy")) insertedBy = t.getString("InsertedBy");
        if (t.contains("Card")) card = readItem(t.getCompound("Card"));
        if (level != null && level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * expires is an absolute game time, compared in prune().
     */
    private record Scan(ItemStack card, String player, long expires) {
    }
}
