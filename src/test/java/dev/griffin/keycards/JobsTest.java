/*
 * One test per job of the mod, each run as a player and a computer would in the host stand-in.
 */
package dev.griffin.keycards;

import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dan200.computercraft.core.computer.Computer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dev.griffin.keycards.core.DyePattern;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

/**
 * JUnit creates a new instance for each test method by default, so every test gets its own
 * TestWorld and a fresh Alex. Only the registration done once by Start.load is shared between
 * tests.
 */
class JobsTest {
    private final TestWorld world = new TestWorld();
    /**
     * Player UUIDs come from the name, so Alex has the same UUID in every world; job6 relies on
     * this when it checks bindings after a save and reload.
     */
    private final Player alex = world.player("Alex");

    /**
     * Makes a single dye item of the given colour, for recipes and reader clicks that use one dye.
     */
    private static ItemStack dye(DyeColor color) { return new ItemStack(DyeItem.byColor(color)); }

    @Test
    void job1Loading() {
        // The block registry must hold exactly the two devices, in this order. The item list is
        // filtered by the mod prefix because other items can share that registry.
        assertEquals(List.of("cc_keycards:card_encoder", "cc_keycards:rfid_reader"), List.copyOf(Registries.BLOCK.entries().keySet()));
        assertEquals(List.of("cc_keycards:rfid_card", "cc_keycards:card_encoder", "cc_keycards:rfid_reader"), Registries.ITEM.entries().keySet().stream().filter(id -> id.startsWith("cc_keycards")).toList());
        assertNotNull(Registries.RECIPE_SERIALIZER.get("cc_keycards:dye_pattern"));
        var tab = Registries.CREATIVE_MODE_TAB.get("cc_keycards:keycards");
        assertEquals("CC: Keycards", tab.getDisplayName().getString());
        assertSame(Keycards.CARD.get(), tab.getIconItem().getItem());
        // The tab must list the card first, then the encoder and reader block items, in exactly
        // this order.
        assertEquals(List.of(Keycards.CARD.get(), Keycards.ENCODER.get().asItem(), Keycards.READER.get().asItem()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        BlockPos pos = world.place(alex, Keycards.READER.get());
        // All six sides must return the one peripheral object held by the device entity, so a
        // computer on any side reaches the same device.
        for (Direction side : Direction.values()) assertSame(world.device(pos).peripheral, world.level.getCapability(PeripheralCapability.get(), pos, side));
        // Three item colour handlers and two block colour handlers must have been gathered by the
        // client events that Start.load posted.
        assertEquals(3, Start.itemColors.handlers.size());
        assertEquals(2, Start.blockColors.handlers.size());
        assertEquals("cutout", ItemBlockRenderTypes.LAYERS.get(Keycards.ENCODER.get()).name());
    }

    @Test
    void job2EncoderByHand() {
        BlockPos pos = world.place(alex, Keycards.ENCODER.get());
        Computer computer = world.computer(pos);
        // Inserting a card empties the hand and sets status 1. The insert event carries the
        // computer's side name "left", set by TestWorld.computer, and the inserting player's UUID
        // and name.
        assertTrue(world.click(alex, pos, Direction.NORTH, TestWorld.card()).isEmpty());
        assertEquals(1, world.status(pos));
        assertEquals(List.of("keycard_insert", "left", Map.of("playerUUID", alex.getUUID().toString(), "playerName", "Alex")), List.of(computer.events.get(0)));
        assertEquals("minecraft:ui.button.click", world.level.sounds.get(0).id());
        Player steve = world.player("Steve");
        // A second card is refused while one is inside: Steve keeps his single card and gets the
        // hint on his action bar.
        assertEquals(1, world.click(steve, pos, Direction.NORTH, TestWorld.card()).getCount());
        assertEquals("A card is already inserted; right-click with an empty hand to take it out", steve.actionBar.getString());
        // An empty hand takes the card back out, clears the status and sends keycard_eject as the
        // second event.
        ItemStack back = world.click(alex, pos, Direction.NORTH, ItemStack.EMPTY);
        assertTrue(back.is(Keycards.CARD.get()));
        assertEquals(0, world.status(pos));
        assertEquals("keycard_eject", computer.events.get(1)[0]);
        world.click(alex, pos, Direction.NORTH, ItemStack.EMPTY);
        assertEquals("Right-click with a card to insert it", alex.actionBar.getString());
        // With the encoder empty, a click with two red dyes leaves both dyes in hand.
        assertEquals(2, world.click(alex, pos, Direction.NORTH, new ItemStack(DyeItem.byColor(DyeColor.RED), 2)).getCount());
    }

    @Test
    void job3EncoderByComputer() throws LuaException {
        BlockPos pos = world.place(alex, Keycards.ENCODER.get());
        Computer computer = world.computer(pos);
        // Card operations raise a Lua error until a card has been inserted.
        assertEquals("Insert a card first", assertThrows(LuaException.class, () -> computer.call("getCard")).getMessage());
        world.click(alex, pos, Direction.NORTH, TestWorld.card());
        computer.call("setDeviceName", "Front desk");
        computer.call("setDeviceDescription", "Lobby door");
        // getDevice reports the two names set above and the "Solid" pattern of a freshly placed
        // encoder.
        assertEquals(Map.of("type", "card_encoder", "name", "Front desk", "description", "Lobby door", "pattern", "Solid"), computer.call("getDevice"));
        computer.call("setIssuerName", "Security");
        Map<?, ?> issuer = (Map<?, ?>) computer.call("getIssuer");
        assertEquals("Security", issuer.get("name"));
        assertEquals(true, computer.call("hasCard"));
        // The binding flag set to true ties the card to Alex, who inserted it, so boundPlayer is
        // his UUID and issuer is the id returned by getIssuer.
        Map<?, ?> issued = (Map<?, ?>) computer.call("issue", "Alex's card", "Staff", true, "level=2");
        assertEquals(List.of(true, "ok", "Alex's card", alex.getUUID().toString(), issuer.get("id")), List.of(issued.get("valid"), issued.get("reason"), issued.get("name"), issued.get("boundPlayer"), issued.get("issuer")));
        // write replaces the data string, so level=2 becomes level=3.
        assertEquals("level=3", ((Map<?, ?>) computer.call("write", "Alex's card", "Staff", "level=3")).get("data"));
        assertEquals(true, computer.call("revoke", issued.get("id")));
        assertEquals("revoked", ((Map<?, ?>) computer.call("getCard")).get("reason"));
        // After revoke, getCard reports revoked and further writes fail with a Lua error.
        assertEquals("Card is revoked", assertThrows(LuaException.class, () -> computer.call("write", "x")).getMessage());
        computer.call("clear");
        // clear strips the credential, so the card now reads as unissued_or_invalid rather than
        // revoked.
        assertEquals("unissued_or_invalid", ((Map<?, ?>) computer.call("getCard")).get("reason"));
        // eject drops the card into the level; once the encoder is empty, a second eject returns
        // false.
        assertEquals(true, computer.call("eject"));
        assertTrue(world.level.drops.get(0).is(Keycards.CARD.get()));
        assertEquals(false, computer.call("eject"));
    }

    @Test
    void job4ReaderByHand() {
        BlockPos pos = world.place(alex, Keycards.READER.get());
        Computer computer = world.computer(pos);
        ItemStack card = TestWorld.card();
        // The card is issued directly through the server's credential book, with issuer office and
        // data staff, so no encoder is needed.
        CredentialData.get(world.server).book.issue(card, "office", "", "staff");
        world.click(alex, pos, Direction.UP, card);
        Object[] event = computer.events.get(0);
        Map<?, ?> info = (Map<?, ?>) event[3];
        // A scan event holds the name, the side, the scan id and then an info table; the scan id
        // is read back from the event itself.
        assertEquals(List.of("keycard_scan", "left", event[2]), List.of(event).subList(0, 3));
        assertEquals(List.of(true, "ok", "office", "staff", "Alex", event[2]), List.of(info.get("valid"), info.get("reason"), info.get("issuer"), info.get("data"), info.get("playerName"), info.get("scanId")));
        assertEquals(1, world.status(pos));
        // An immediate second click adds no event. It falls inside the per-player pause between
        // scans, which readerRules in RulesTest measures as 10 ticks.
        world.click(alex, pos, Direction.UP, card);
        assertEquals(1, computer.events.size());
        // Status 1 lasts 40 ticks: it is still set after 39 ticks and clears on the 40th.
        world.tick(39);
        assertEquals(1, world.status(pos));
        world.tick(1);
        assertEquals(0, world.status(pos));
        // A click with an empty hand does not start a scan.
        world.click(alex, pos, Direction.UP, ItemStack.EMPTY);
        assertEquals(1, computer.events.size());
        ItemStack red = new ItemStack(DyeItem.byColor(DyeColor.RED), 2);
        // Two clicks with red dye use up one of the two dyes and turn cell 0 pure red, 0xFF0000.
        world.click(alex, pos, Direction.UP, red);
        world.click(alex, pos, Direction.UP, red);
        assertEquals(1, red.getCount());
        assertEquals(0xFF0000, world.device(pos).pattern.color(0));
    }

    @Test
    void job5ReaderByComputer() throws LuaException {
        BlockPos pos = world.place(alex, Keycards.READER.get());
        Computer computer = world.computer(pos);
        ItemStack card = TestWorld.card();
        CredentialData.get(world.server).book.issue(card, "office", "", "");
        world.click(alex, pos, Direction.UP, card);
        List<?> scans = (List<?>) computer.call("getPendingScans");
        Map<?, ?> scan = (Map<?, ?>) scans.get(0);
        // A new scan waits 10 seconds for an answer.
        assertEquals(10.0, scan.get("expiresIn"));
        // The duration must be above 0 and at most 10 seconds, so 0.0 is refused.
        assertEquals("Duration must be greater than 0 and at most 10 seconds", assertThrows(LuaException.class, () -> computer.call("respond", scan.get("scanId"), true, 0.0)).getMessage());
        assertEquals(true, computer.call("respond", scan.get("scanId"), true, 1.51));
        // Answering the same scan a second time gives false, because the first answer used it up.
        assertEquals(false, computer.call("respond", scan.get("scanId"), true, 1.51));
        assertEquals(2, world.status(pos));
        // A granted scan sets status 2 and sends a full-strength signal of 15 on every side.
        for (Direction side : Direction.values()) assertEquals(15, world.level.getSignal(pos, side));
        assertEquals("minecraft:block.note_block.pling", world.level.sounds.get(world.level.sounds.size() - 1).id());
        // A duration of 1.51 seconds becomes 31 ticks: 1.51 × 20 = 30.2, rounded up. The status
        // therefore still reads 2 after 30 ticks and clears on the 31st.
        world.tick(30);
        assertEquals(2, world.status(pos));
        world.tick(1);
        assertEquals(0, world.status(pos));
        world.click(alex, pos, Direction.UP, card);
        // Denying the second scan, whose id is the third entry of event 1, returns false, sets
        // status 3 and leaves the signal off.
        assertEquals(false, computer.call("respond", computer.events.get(1)[2], false));
        assertEquals(3, world.status(pos));
        assertEquals(0, world.level.getSignal(pos, Direction.UP));
    }

    @Test
    void job6CredentialsKept() throws LuaException {
        BlockPos encoder = world.place(alex, Keycards.ENCODER.get());
        BlockPos reader = new BlockPos(5, 0, 0);
        // The reader is placed at (5, 0, 0) by clicking the top of the block beneath that spot.
        world.click(alex, reader.relative(Direction.DOWN), Direction.UP, new ItemStack(Keycards.READER.get()));
        world.click(alex, reader, Direction.UP, dye(DyeColor.BLUE));
        Computer computer = world.computer(encoder);
        ItemStack revoked = TestWorld.card();
        world.click(alex, encoder, Direction.NORTH, revoked.copy());
        String revokedId = (String) ((Map<?, ?>) computer.call("issue", "Old")).get("id");
        // The copy went into the encoder and received the credential. Replacing the local stack
        // with the one taken back out makes the later revoked check look at the issued card, not
        // the blank original.
        revoked = world.click(alex, encoder, Direction.NORTH, ItemStack.EMPTY);
        computer.call("revoke", revokedId);
        world.click(alex, encoder, Direction.NORTH, TestWorld.card());
        computer.call("issue", "Alex", "Staff", true);
        computer.call("setDeviceName", "Desk");
        computer.call("setDeviceDescription", "Lobby");
        // The encoder's client tag carries only Name and Description.
        assertEquals(List.of("Description", "Name"), world.level.clientTags.get(encoder).getAllKeys().stream().sorted().toList());

        // The first server's save is loaded into a second, separate server, so every check below
        // reads restored state.
        TestWorld loaded = new TestWorld(new MinecraftServer(world.server.save()));
        DeviceEntity device = loaded.device(encoder);
        // Name, description, issuer id and the inserting player all survive the reload.
        assertEquals(List.of("Desk", "Lobby", world.device(encoder).issuer, alex.getUUID().toString()), List.of(device.deviceName, device.description, device.issuer, device.insertedBy));
        CredentialBook book = CredentialData.get(loaded.server).book;
        // The reloaded credential book still holds both the live grant and the revocation.
        assertEquals("ok", book.inspect(device.card, alex.getUUID().toString()).get("reason"));
        assertEquals("revoked", book.inspect(revoked, alex.getUUID().toString()).get("reason"));
        assertEquals(DyeColor.BLUE.getTextColor(), loaded.device(reader).pattern.color(0));
        // A computer attached to the reloaded encoder still reads the inserted card as valid.
        assertEquals("ok", ((Map<?, ?>) loaded.computer(encoder).call("getCard")).get("reason"));
    }

    @Test
    void job7DyePatternCrafting() {
        // The grid is 3×3 with slots in row order: 0 is top left, 2 is top right and 4 is the
        // centre.
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        grid.set(0, dye(DyeColor.RED));
        grid.set(2, dye(DyeColor.BLUE));
        grid.set(4, TestWorld.card());
        ItemStack out = world.server.getRecipeManager().craft(CraftingInput.of(3, 3, grid), world.level);
        // Red at top left and blue at top right around a card yield a single card with a
        // horizontal gradient.
        assertEquals(List.of(1, "Horizontal gradient"), List.of(out.getCount(), StackData.pattern(out).kind()));
        grid.set(4, new ItemStack(Keycards.ENCODER.get()));
        // With an encoder in the centre, no recipe matches and the result is empty.
        assertTrue(world.server.getRecipeManager().craft(CraftingInput.of(3, 3, grid), world.level).isEmpty());
        // A reader and one green dye in a 2×1 grid yield a reader with a solid pattern.
        ItemStack reader = world.server.getRecipeManager().craft(CraftingInput.of(2, 1, List.of(new ItemStack(Keycards.READER.get()), dye(DyeColor.GREEN))), world.level);
        assertEquals("Solid", StackData.pattern(reader).kind());
    }

    private static List<String> tooltip(ItemStack stack) {
        // Returns the tooltip lines as plain strings, using an empty context, no player and normal
        // flags.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void job8Tooltips() {
        // A blank card shows only its name and the line Blank card.
        assertEquals(List.of("RFID Card", "Blank card"), tooltip(TestWorld.card()));
        ItemStack card = TestWorld.card();
        String id = (String) CredentialData.get(world.server).book.issue(card, "office", "", "").get("id");
        CardInfo.text(card, "Pass", "Night shift");
        StackData.pattern(card, DyePattern.solid(0x00FF00));
        // An issued card lists its name, its description, Issued, "#" plus the first 8 characters
        // of its id, and the pattern kind.
        assertEquals(List.of("Pass", "Night shift", "Issued", "#" + id.substring(0, 8), "Solid"), tooltip(card));
        ItemStack encoder = new ItemStack(Keycards.ENCODER.get());
        CardInfo.text(encoder, "", "  ");
        // Blank text, even text made only of whitespace, adds no tooltip lines.
        assertEquals(List.of("Card Encoder"), tooltip(encoder));
    }

    @Test
    void job9PlacingBreakingDrops() {
        BlockPos reader = new BlockPos(0, 0, 3);
        // Clicking the east face of the block west of reader places the device at reader, facing
        // east.
        world.click(alex, reader.relative(Direction.WEST), Direction.EAST, new ItemStack(Keycards.READER.get()));
        assertEquals(Direction.EAST, world.level.getBlockState(reader).getValue(DeviceBlock.FACING));
        // The reader is a thin plate 3/16 deep against its west side, inset by 2/16 on the other
        // two axes.
        assertEquals(new VoxelShape(0, 2 / 16.0, 2 / 16.0, 3 / 16.0, 14 / 16.0, 14 / 16.0), Keycards.READER.get().getShape(world.level.getBlockState(reader), world.level, reader, CollisionContext.empty()));
        world.click(alex, reader, Direction.EAST, dye(DyeColor.RED));
        world.device(reader).peripheral.setDeviceName("Gate");
        // Breaking the dyed, named reader drops exactly one item.
        alex.destroyBlock(reader);
        ItemStack readerItem = world.level.drops.remove(0);
        assertTrue(world.level.drops.isEmpty());
        world.click(alex, reader.relative(Direction.WEST), Direction.EAST, readerItem);
        // Placing that dropped item again restores the name Gate and the red colour.
        assertEquals(List.of("Gate", 0xFF0000), List.of(world.device(reader).deviceName, world.device(reader).pattern.color(0)));

        BlockPos encoder = world.place(alex, Keycards.ENCODER.get());
        // The encoder faces south. Since placementFacing in RulesTest shows the facing is opposite
        // the player's look, Alex looks north by default.
        assertEquals(Direction.SOUTH, world.level.getBlockState(encoder).getValue(DeviceBlock.FACING));
        world.click(alex, encoder, Direction.NORTH, TestWorld.card());
        String issuer = world.device(encoder).issuer;
        alex.destroyBlock(encoder);
        // Breaking an encoder with a card inside drops the encoder item first, then the card.
        assertEquals(List.of(Keycards.ENCODER.get().asItem(), Keycards.CARD.get()), world.level.drops.stream().map(ItemStack::getItem).toList());
        world.click(alex, TestWorld.GROUND, Direction.UP, world.level.drops.get(0));
        // The issuer id travels with the encoder item and comes back on placement.
        assertEquals(issuer, world.device(encoder).issuer);
    }

    @Test
    void job10ClientLook() throws Exception {
        ItemStack card = TestWorld.card();
        StackData.pattern(card, DyePattern.solid(0x123456));
        var cardColor = Start.itemColors.handlers.get(Keycards.CARD.get());
        // Tint index 0 gives the pattern colour with full alpha; another index, here -1, gives
        // opaque white.
        assertEquals(List.of(0xFF123456, 0xFFFFFFFF), List.of(cardColor.getColor(card, 0), cardColor.getColor(card, -1)));
        BlockPos pos = world.place(alex, Keycards.READER.get());
        var readerColor = Start.blockColors.handlers.get(Keycards.READER.get());
        // Block tint index 3 gives the device gray for index 3, with alpha forced to full.
        assertEquals(0xFF000000 | Keycards.DEVICE_GRAY.color(3), readerColor.getColor(world.level.getBlockState(pos), world.level, pos, 3));
        for (String file : List.of("blockstates/rfid_reader.json", "models/block/rfid_reader.json", "models/item/rfid_card.json", "textures/item/rfid_card.png"))
            try (InputStream in = getClass().getResourceAsStream("/assets/cc_keycards/" + file)) {
                // Each file is looked up on the classpath, and the failure message names the first
                // file that is missing.
                assertNotNull(in, file);
            }
    }
}
