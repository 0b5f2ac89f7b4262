/*
 * The rules the jobs rest on, related cases grouped per test.
 */
package dev.griffin.keycards;

import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.core.computer.Computer;

import dev.griffin.keycards.core.DyePattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

import org.junit.jupiter.api.Test;

class RulesTest {
    private final TestWorld world = new TestWorld();
    private final Player alex = world.player("Alex");


    @Test
    void credentialBook() {
        CredentialBook book = new CredentialBook();
        ItemStack card = TestWorld.card();
        Map<String, Object> issued = book.issue(card, "a", "alex", "d");
        assertEquals(List.of(issued.get("id"), 36), List.of(StackData.read(card).getString("CardId"), StackData.read(card).getString("Secret").length()));
        assertThrows(IllegalStateException.class, () -> book.issue(card, "a", "", ""));
        assertEquals(List.of("wrong_player", false), List.of(book.inspect(card, "steve").get("reason"), book.inspect(card, "steve").get("valid")));
        ItemStack forged = card.copy();
        StackData.write(forged, StackData.read(card).copy());
        StackData.read(forged).putString("Secret", "guess");
        Map<String, Object> fake = book.inspect(forged, "alex");
        assertEquals(List.of("unissued_or_invalid", false, false), List.of(fake.get("reason"), fake.containsKey("issuer"), fake.containsKey("data")));
        for (Runnable refused : List.<Runnable>of(() -> book.write(card, "b", ""), () -> book.clear(card, "b"), () -> book.own(forged, "a"), () -> book.write(TestWorld.card(), "a", "")))
            assertThrows(IllegalStateException.class, refused::run);
        assertFalse(book.revoke("unknown", "a"));
        assertFalse(book.revoke((String) issued.get("id"), "b"));
        assertTrue(book.revoke((String) issued.get("id"), "a"));
        assertEquals("revoked", book.inspect(card, "steve").get("reason"));
        assertEquals("Card is revoked", assertThrows(IllegalStateException.class, () -> book.write(card, "a", "")).getMessage());
        book.renameIssuer("a", "Se\u00a7curity\n");
        CredentialBook loaded = new CredentialBook();
        var saved = book.save();
        saved.getCompound("Issuers").putString("b", "Gate\u0007");
        loaded.load(saved);
        assertEquals("Gate", loaded.issuerName("b"));
        assertEquals(List.of("Security", "revoked"), List.of(loaded.issuerName("a"), loaded.inspect(card, "alex").get("reason")));
        book.clear(card, "a");
        assertFalse(StackData.read(card).contains("CardId"));
    }

    @Test
    void dyePattern() {
        int[] cells = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
        cells[4] = 0xFF0000;
        assertEquals("Solid", new DyePattern(cells).kind());
        cells[3] = 0x0000FF;
        assertEquals("Horizontal gradient", new DyePattern(cells).kind());
        cells[3] = -1;
        cells[1] = 0x0000FF;
        assertEquals("Vertical gradient", new DyePattern(cells).kind());
        cells[1] = -1;
        cells[0] = 0x0000FF;
        assertEquals("Diagonal gradient", new DyePattern(cells).kind());
        cells[1] = 0x00FF00;
        DyePattern corner = new DyePattern(cells);
        assertEquals("Corner blend", corner.kind());
        assertEquals(corner.encode(), DyePattern.parse(corner.encode()).encode());
        assertSame(DyePattern.WHITE, DyePattern.parse("zz" + corner.encode().substring(2)));
        assertSame(DyePattern.WHITE, DyePattern.parse(corner.encode().substring(6)));
        assertEquals(corner.color(255), corner.color(-1));
    }

    @Test
    void cardInfoClean() {
        assertEquals("", CardInfo.clean(null, 5));
        assertEquals("abcd", CardInfo.clean("a\u0001b\u00a7c\td", 4));
        assertEquals("ab", CardInfo.clean("ab  cd", 4));
    }

    private ItemStack craft(int width, int height, List<ItemStack> items) {
        return world.server.getRecipeManager().craft(CraftingInput.of(width, height, items), world.level);
    }

    @Test
    void patternRecipe() {
        ItemStack red = new ItemStack(DyeItem.byColor(DyeColor.RED)), reader = new ItemStack(Keycards.READER.get());
        assertTrue(craft(3, 1, List.of(TestWorld.card(), reader, red)).isEmpty());
        assertTrue(craft(3, 1, List.of(TestWorld.card(), red, new ItemStack(Keycards.ENCODER.get()))).isEmpty());
        assertTrue(craft(2, 1, List.of(TestWorld.card(), ItemStack.EMPTY)).isEmpty());
        assertTrue(craft(4, 1, List.of(TestWorld.card(), red, ItemStack.EMPTY, ItemStack.EMPTY)).isEmpty());
        ItemStack out = craft(2, 2, List.of(TestWorld.card(), ItemStack.EMPTY, ItemStack.EMPTY, red));
        assertEquals("------".repeat(4) + "ff0000" + "------".repeat(4), StackData.pattern(out).encode());
    }

    @Test
    void readerRules() throws LuaException {
        BlockPos pos = world.place(alex, Keycards.READER.get());
        Computer computer = world.computer(pos);
        world.click(alex, pos, Direction.UP, TestWorld.card());
        world.tick(9);
        world.click(alex, pos, Direction.UP, TestWorld.card());
        assertEquals(1, computer.events.size());
        world.tick(1);
        world.click(alex, pos, Direction.UP, TestWorld.card());
        for (int i = 0; i < 15; i++) world.click(world.player("p" + i), pos, Direction.UP, TestWorld.card());
        assertEquals(16, computer.events.size());
        Player late = world.player("Late");
        world.click(late, pos, Direction.UP, TestWorld.card());
        assertEquals("This reader is busy: too many scans are waiting for an answer", late.actionBar.getString());
        world.tick(189);
        assertEquals(16, ((List<?>) computer.call("getPendingScans")).size());
        world.tick(1);
        assertEquals(15, ((List<?>) computer.call("getPendingScans")).size());
        ItemStack valid = TestWorld.card();
        CredentialData.get(world.server).book.issue(valid, "office", "", "");
        world.tick(10);
        world.click(alex, pos, Direction.UP, valid);
        Object last = computer.events.get(computer.events.size() - 1)[2];
        assertThrows(LuaException.class, () -> computer.call("respond", last, true, 10.01));
        assertEquals(true, computer.call("respond", last, true, 0.01));
        assertEquals(2, world.status(pos));
        world.tick(1);
        assertEquals(0, world.status(pos));
        world.tick(10);
        world.click(alex, pos, Direction.UP, valid);
        world.device(pos).respond((String) computer.events.get(computer.events.size() - 1)[2], true, 500);
        world.tick(199);
        assertEquals(2, world.status(pos));
        world.tick(1);
        assertEquals(0, world.status(pos));
        assertEquals("Only card encoders support this operation", assertThrows(LuaException.class, () -> computer.call("getCard")).getMessage());
    }

    @Test
    void encoderRules() throws LuaException {
        BlockPos pos = world.place(alex, Keycards.ENCODER.get());
        Computer computer = world.computer(pos);
        assertEquals("Only readers support scans", assertThrows(LuaException.class, () -> computer.call("getPendingScans")).getMessage());
        assertEquals("Only readers can respond to scans", assertThrows(LuaException.class, () -> computer.call("respond", "x", true)).getMessage());
        alex.getAbilities().instabuild = true;
        assertEquals(1, world.click(alex, pos, Direction.NORTH, TestWorld.card()).getCount());
        world.device(pos).insertedBy = "";
        assertEquals("Player binding requires a player to insert the card", assertThrows(LuaException.class, () -> computer.call("issue", "n", "d", true)).getMessage());
        world.device(pos).status(2, 0);
        assertEquals(0, world.level.getSignal(pos, Direction.UP));
    }

    @Test
    void placementFacing() {
        for (Direction look : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            alex.facing = look;
            assertEquals(look.getOpposite(), world.level.getBlockState(world.place(alex, Keycards.ENCODER.get())).getValue(DeviceBlock.FACING));
            alex.destroyBlock(TestWorld.GROUND.relative(Direction.UP));
        }
        BlockPos wall = new BlockPos(10, 10, 10);
        for (Direction face : Direction.values()) {
            world.click(alex, wall, face, new ItemStack(Keycards.READER.get()));
            assertEquals(face, world.level.getBlockState(wall.relative(face)).getValue(DeviceBlock.FACING));
            world.device(wall.relative(face)).status(face.ordinal() % 2 == 0 ? 3 : 1, 0);
            assertEquals(0, world.level.getSignal(wall.relative(face), face));
        }
    }
}
