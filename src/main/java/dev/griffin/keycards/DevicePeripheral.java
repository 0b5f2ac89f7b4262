/*
 * Lua peripheral over a DeviceEntity. It reports card_encoder or rfid_reader as its type, and its
 * attach/detach keep the entity's computer set current so events reach each attached computer.
 * Every function runs on the main thread. Encoder-only calls are guarded by encoder() or card().
 * Runtime exceptions from the credential book are turned into LuaExceptions carrying their
 * message.
 */
package dev.griffin.keycards;

import dan200.computercraft.api.lua.IArguments;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import java.util.List;
import java.util.Map;

public final class DevicePeripheral implements IPeripheral {
    private final DeviceEntity device;

    DevicePeripheral(DeviceEntity device) {
        this.device = device;
    }

    public String getType() {
        return device.encoder() ? "card_encoder" : "rfid_reader";
    }

    public void attach(IComputerAccess computer) {
        device.computers.add(computer);
    }

    public void detach(IComputerAccess computer) {
        device.computers.remove(computer);
    }

    public boolean equals(IPeripheral other) {
        // Peripherals are equal only when they wrap the same entity instance.
        return other instanceof DevicePeripheral p && p.device == device;
    }

    private void encoder() throws LuaException {
        if (!device.encoder()) throw new LuaException("Only card encoders support this operation");
    }

    private void card() throws LuaException {
        // The encoder check comes first, so a reader reports that error rather than a missing
        // card.
        encoder();
        if (device.card.isEmpty()) throw new LuaException("Insert a card first");
    }

    private LuaException error(RuntimeException e) {
        // Falls back to a generic message when the exception has none.
        return new LuaException(e.getMessage() == null ? "Operation failed" : e.getMessage());
    }

    @LuaFunction(mainThread = true)
    public Map<String, Object> getDevice() {
        return Map.of("type", getType(), "name", device.deviceName, "description", device.description, "pattern", device.pattern.kind());
    }

    @LuaFunction(mainThread = true)
    public void setDeviceName(String name) {
        // Uses the same 64-character clip as loadFields.
        device.deviceName = CardInfo.clean(name, CardInfo.NAME_LIMIT);
        device.changed();
    }

    @LuaFunction(mainThread = true)
    public void setDeviceDescription(String description) {
        device.description = CardInfo.clean(description, CardInfo.DESCRIPTION_LIMIT);
        device.changed();
    }

    @LuaFunction(mainThread = true)
    public Map<String, Object> getIssuer() throws LuaException {
        encoder();
        // Can create the issuer on its first call.
        var id = device.issuer();
        return Map.of("id", id, "name", device.credentials().book.issuerName(id));
    }

    @LuaFunction(mainThread = true)
    public void setIssuerName(String name) throws LuaException {
        encoder();
        try {
            device.credentials().book.renameIssuer(device.issuer(), name);
            device.credentials().setDirty();
        } catch (RuntimeException e) {
            throw error(e);
        }
    }

    @LuaFunction(mainThread = true)
    public boolean hasCard() {
        return !device.card.isEmpty();
    }

    @LuaFunction(mainThread = true)
    public Map<String, Object> getCard() throws LuaException {
        card();
        Map<String, Object> m = device.credentials().book.inspect(device.card, device.insertedBy);
        m.put("insertedBy", device.insertedBy);
        return m;
    }

    @LuaFunction(mainThread = true)
    public Map<String, Object> issue(IArguments args) throws LuaException {
        card();
        String name = args.optString(0, ""), description = args.optString(1, ""), data = args.optString(3, "");
        boolean bound = args.optBoolean(2, false);
        if (bound && device.insertedBy.isEmpty()) throw new LuaException("Player binding requires a player to insert the card");
        try {
            device.credentials().book.issue(device.card, device.issuer(), bound ? device.insertedBy : "", data);
            CardInfo.text(device.card, name, description);
            device.credentials().setDirty();
            device.changed();
            return getCard();
        } catch (RuntimeException e) {
            throw error(e);
        }
    }

    @LuaFunction(mainThread = true)
    public Map<String, Object> write(IArguments args) throws LuaException {
        card();
        // Unlike issue, the name argument is required here.
        String name = args.getString(0), description = args.optString(1, ""), data = args.optString(2, "");
        try {
            device.credentials().book.write(device.card, device.issuer(), data);
            CardInfo.text(device.card, name, description);
            device.credentials().setDirty();
            device.changed();
            return getCard();
        } catch (RuntimeException e) {
            throw error(e);
        }
    }

    @LuaFunction(mainThread = true)
    public boolean revoke(String id) throws LuaException {
        encoder();
        boolean result = device.credentials().book.revoke(id, device.issuer());
        // Saved data is marked dirty only when something was revoked.
        if (result) device.credentials().setDirty();
        return result;
    }

    @LuaFunction(mainThread = true)
    public void clear() throws LuaException {
        card();
        try {
            device.credentials().book.clear(device.card, device.issuer());
            CardInfo.text(device.card, "", "");
            device.credentials().setDirty();
            device.changed();
        } catch (RuntimeException e) {
            throw error(e);
        }
    }

    @LuaFunction(mainThread = true)
    public boolean eject() throws LuaException {
        encoder();
        if (device.card.isEmpty()) return false;
        device.dropCard();
        device.insertedBy = "";
        device.changed();
        device.status(0, 0);
        return true;
    }

    @LuaFunction(mainThread = true)
    public List<Map<String, Object>> getPendingScans() throws LuaException {
        if (device.encoder()) throw new LuaException("Only readers support scans");
        return device.pending();
    }

    @LuaFunction(mainThread = true)
    public boolean respond(IArguments args) throws LuaException {
        String id = args.getString(0);
        boolean allow = args.getBoolean(1);
        // Seconds default to 2 and become ticks rounded up: 0.01 s gives 1 tick and 10 s gives
        // 200, matching the clamp in DeviceEntity.respond. Readers-only is enforced there; its
        // IllegalStateException becomes a LuaException.
        double seconds = args.optDouble(2, 2.0);
        if (!Double.isFinite(seconds) || seconds <= 0 || seconds > 10) throw new LuaException("Duration must be greater than 0 and at most 10 seconds");
        try {
            return device.respond(id, allow, (int) Math.ceil(seconds * 20));
        } catch (RuntimeException e) {
            throw error(e);
        }
    }
}
