/*
 * Covers revival shrines. When a player at the heart floor dies, a flagged player head with two
 * named armor stands is placed, a RevivalShrineData entry records the owner and a random list of
 * required items, and the owner becomes a spectator. Other players deposit items through the
 * shrine menu; once the deposits cover every requirement, the shrine is removed and the owner is
 * revived, at once if online or on the next join if not. Further tests check where shrines may be
 * placed, that the head cannot be broken, the client screen, saving across restarts, forced
 * spectator mode and how the item lists scale with phase.
 */
package net.velverex.revival;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.AABB;
import net.velverex.TestGame;
import net.velverex.VelveRexItems;
import net.velverex.admin.HeartUtil;
import net.velverex.client.RevivalShrineScreen;
import net.velverex.misc.VelveRexAdvancements;
import net.velverex.phase.Phase;

class ShrineTest {
    /**
     * Steve dies at (10.5, 64, 10.5), which lies in this block, so his shrine head is placed here.
     */
    static final BlockPos AT = new BlockPos(10, 64, 10);
    /**
     * JUnit makes a new instance for each test method by default, so every test starts with its
     * own game and overworld; world must be reassigned after a restart.
     */
    TestGame game = new TestGame();
    ServerLevel world = game.server.overworld();

    /**
     * Puts the player at the heart floor before the death, since these tests rely on a floor death
     * to create a shrine.
     */
    ServerPlayer dies(String name, double x, double y, double z) {
        ServerPlayer p = game.join(name, false, false);
        HeartUtil.setToFloor(p);
        p.setPos(x, y, z);
        p.die(new DamageSource(DamageTypes.GENERIC, null));
        return p;
    }

    ServerPlayer steve() {
        return dies("Steve", 10.5, 64, 10.5);
    }

    RevivalShrineData.ShrineEntry entry() {
        return RevivalShrineData.get(world).getEntry(AT);
    }

    /**
     * Puts stack i in hotbar slot i, then shift-clicks it from menu slot 36 + i into the open
     * menu; the shrine menu must already be open through useBlock.
     */
    static void give(ServerPlayer p, ItemStack... stacks) {
        for (int i = 0; i < stacks.length; i++) {
            p.getInventory().setItem(i, stacks[i]);
            p.containerMenu.quickMoveStack(p, 36 + i);
        }
    }

    /**
     * Game mode, base max health and current health, compared as one list.
     */
    static List<Object> state(ServerPlayer p) {
        return List.of(p.gameMode(), p.getAttribute(Attributes.MAX_HEALTH).getBaseValue(), p.getHealth());
    }

    @Test
    void floorDeathPlacesFlaggedShrineWithPhaseRequirements() {
        ServerPlayer alex = game.join("Alex", false, false);
        ServerPlayer steve = steve();
        SkullBlockEntity head = (SkullBlockEntity) world.getBlockEntity(AT);
        // The head carries the dead player's profile.
        assertEquals(steve.getGameProfile(), head.getOwnerProfile().profile());
        assertTrue(((ShrineMarker) head).velverex$isShrine());
        Map<String, Object> saved = head.saveCustomOnly().values;
        // The shrine flag is written into the head's saved data and read back by a fresh
        // SkullBlockEntity, so it survives a reload.
        assertEquals(true, saved.get("velverex_shrine"));
        SkullBlockEntity loaded = new SkullBlockEntity(AT);
        loaded.loadCustomOnly(new ValueInput(saved));
        assertTrue(((ShrineMarker) loaded).velverex$isShrine());
        List<ItemStack> req = entry().required();
        assertEquals(steve.getUUID(), entry().ownerId());
        // In the default Phase 1, the list holds five different items.
        assertEquals(5, req.size());
        assertEquals(5, req.stream().map(ItemStack::getItem).distinct().count());
        // The fifth requirement is beans, 12 to 24 of them.
        assertTrue(req.get(4).is(VelveRexItems.BEAN) && req.get(4).getCount() >= 12 && req.get(4).getCount() <= 24);
        // Two armor stands within two blocks carry the owner's name and "Gravestone".
        assertEquals(Set.of("Steve", "Gravestone"), Set.copyOf(world.getEntities(EntityTypes.ARMOR_STAND,
            new AABB(AT).inflate(2), s -> true).stream().map(s -> s.getCustomName().getString()).toList()));
        assertEquals("Steve's revival shrine has appeared at (10, 64, 10)! Bring what it needs.", TestGame.last(alex.messages));
        assertEquals(ChatFormatting.GOLD, alex.messages.get(alex.messages.size() - 1).getStyle().getColor());
        assertTrue(steve.isSpectator());
        // Dying at the floor leaves the owner a spectator with 2 base max health.
        assertEquals(2, steve.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
    }

    @Test
    void shrineLeavesVoidHazardsAndBorder() {
        world.setBlockAndUpdate(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        ServerPlayer p = game.join("Void", false, false);
        HeartUtil.setToFloor(p);
        // A void death in the Nether still gives a shrine in the overworld, one block above the
        // stone set at (0, 70, 0).
        p.teleport(new TeleportTransition(game.server.getLevel(Level.NETHER), new BlockPos(5, -80, 5), TeleportTransition.DO_NOTHING));
        p.die(new DamageSource(DamageTypes.FELL_OUT_OF_WORLD, null));
        assertTrue(RevivalShrineData.get(world).hasShrineAt(new BlockPos(0, 71, 0)));
        world.setBlockAndUpdate(new BlockPos(3, 64, 3), Blocks.WATER.defaultBlockState());
        world.setBlockAndUpdate(new BlockPos(3, 65, 3), Blocks.STONE.defaultBlockState());
        dies("Wet", 3.5, 64, 3.5);
        // With water at y 64 and stone at y 65, the head goes on top of the stone at y 66, not in
        // the water.
        assertTrue(world.getBlockState(new BlockPos(3, 66, 3)).is(Blocks.PLAYER_HEAD));
        for (int y = 0; y < 100; y++) {
            world.setBlockAndUpdate(new BlockPos(7, y, 7), Blocks.WATER.defaultBlockState());
        }
        dies("Deep", 7.5, 0, 7.5);
        // A death at y 0 inside a water column from y 0 to 99 gives a shrine at y 64.
        assertTrue(RevivalShrineData.get(world).hasShrineAt(new BlockPos(7, 64, 7)));
        world.getWorldBorder().setCenter(0, 0);
        world.getWorldBorder().setSize(20);
        dies("Far", 100.5, 64, -100.5);
        // A 20-wide border centred on (0, 0) reaches ±10, so a death at (100.5, -100.5) gives a
        // shrine at (9, 64, -9), one block inside the edge on both axes.
        assertTrue(RevivalShrineData.get(world).hasShrineAt(new BlockPos(9, 64, -9)));
    }

    @Test
    void shrineHeadCannotBeBrokenOrMined() {
        ServerPlayer alex = game.join("Alex", false, false);
        steve();
        BlockPos plain = new BlockPos(0, 64, 0);
        world.setBlockAndUpdate(plain, Blocks.PLAYER_HEAD.defaultBlockState());
        // The shrine head has zero destroy progress, unlike an ordinary player head.
        assertEquals(0f, world.getBlockState(AT).getDestroyProgress(alex, world, AT));
        assertTrue(world.getBlockState(plain).getDestroyProgress(alex, world, plain) > 0);
        assertFalse(alex.destroyBlock(AT));
        assertTrue(world.getBlockState(AT).is(Blocks.PLAYER_HEAD));
        // A failed break sends the head's block update back as the first packet, so the breaker's
        // client shows it again.
        assertEquals(new ClientboundBlockUpdatePacket(world, AT), alex.connection.sent.get(0));
        assertTrue(alex.destroyBlock(plain));
        assertTrue(world.getBlockState(plain).isAir());
    }

    @Test
    void rightClickOpensShrineMenuAndScreenWithRequirements() {
        ServerPlayer alex = game.join("Alex", false, true);
        steve();
        BlockPos plain = new BlockPos(0, 64, 0);
        world.setBlockAndUpdate(plain, Blocks.PLAYER_HEAD.defaultBlockState());
        // An ordinary player head passes and opens no screen.
        assertEquals(InteractionResult.PASS, alex.useBlock(plain));
        assertNull(Minecraft.getInstance().screen);
        assertEquals(InteractionResult.SUCCESS, alex.useBlock(AT));
        assertInstanceOf(RevivalShrineMenu.class, alex.containerMenu);
        RevivalShrineScreen screen = (RevivalShrineScreen) Minecraft.getInstance().screen;
        assertEquals("Steve's Revival Shrine", screen.getTitle().getString());
        // The client screen shows the owner's name and the same requirements as the server entry.
        assertEquals(entry().required().toString(), screen.getMenu().getRequired().toString());
    }

    @Test
    void depositsAreSavedAndOwnerStaysSpectatorOnJoin() {
        ServerPlayer alex = game.join("Alex", false, false);
        steve();
        alex.useBlock(AT);
        // Three diamonds, which are not required, are stored along with the first requirement.
        give(alex, new ItemStack(Items.DIAMOND, 3), entry().required().get(0).copy());
        List<ItemStack> required = entry().required();
        world = game.restart().overworld();
        // After the restart, the same requirements load and the deposits come back in the order
        // they were given.
        assertEquals(required.toString(), entry().required().toString());
        assertEquals("[3 minecraft:diamond, " + required.get(0) + "]", entry().deposited().subList(0, 2).toString());
        // Steve joins after the restart as a spectator with 2 max health and 2 health.
        assertEquals(List.of(GameType.SPECTATOR, 2.0, 2f), state(game.join("Steve", false, false)));
    }

    @Test
    void stackTakenOutOfGridThroughMenuIsStored() {
        ServerPlayer alex = game.join("Alex", false, false);
        steve();
        alex.useBlock(AT);
        give(alex, new ItemStack(Items.DIAMOND, 3));
        // A right-click pickup on grid slot 0 takes the larger half, (3 + 1) / 2 = 2, and the
        // diamond left behind stays in the shrine's deposits.
        alex.containerMenu.clicked(0, 1, ClickType.PICKUP, alex);
        assertEquals("2 minecraft:diamond", alex.containerMenu.getCarried().toString());
        assertEquals("1 minecraft:diamond", entry().deposited().get(0).toString());
    }

    @Test
    void clientShrineScreenShowsDeposits() {
        ServerPlayer alex = game.join("Alex", false, true);
        steve();
        alex.useBlock(AT);
        List<ItemStack> req = entry().required();
        give(alex, req.get(0).copy(), req.get(1).copy());
        game.tick(1);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Minecraft.getInstance().screen.extractRenderStateWithTooltipAndSubtitles(g, 0, 0, 0);
        for (int i = 0; i < 2; i++) {
            // Each deposited requirement is drawn at x 214 + 18i, y 69, with an 18x18 fill one
            // pixel up and to the left marking it.
            assertTrue(g.drawn.contains(new Drawn("item", req.get(i).getItem().toString(), 214 + i * 18, 69, -1)));
            assertTrue(g.drawn.contains(new Drawn("fill", "18x18", 213 + i * 18, 68, 0x7700FF00)));
        }
    }

    @Test
    void coveringEveryRequirementRevivesOwner() {
        ServerPlayer alex = game.join("Alex", false, false);
        ServerPlayer steve = steve();
        steve.setPos(50, 64, 50);
        alex.useBlock(AT);
        List<ItemStack> req = entry().required();
        ItemStack beans = req.get(4);
        give(alex, new ItemStack(Items.DIAMOND), req.get(0).copy(), req.get(1).copy(), req.get(2).copy(),
            req.get(3).copy(), beans.copyWithCount(beans.getCount() - 1));
        assertNotNull(entry());
        // One bean set into grid slot 8 completes the count, so beans spread over two slots add
        // together.
        alex.containerMenu.getSlot(8).set(new ItemStack(VelveRexItems.BEAN));
        assertNull(entry());
        // Completion removes the entry, the head and the armor stands.
        assertTrue(world.getBlockState(AT).isAir());
        assertTrue(world.getEntities(EntityTypes.ARMOR_STAND, new AABB(AT).inflate(3), s -> true).isEmpty());
        // Steve is moved from (50, 64, 50) to (0, 64, 0) and gets back 20 max health, full health
        // and survival mode.
        assertEquals(new BlockPos(0, 64, 0), steve.blockPosition());
        assertEquals(20, steve.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        assertEquals(20, steve.getHealth());
        assertEquals(GameType.SURVIVAL, steve.gameMode());
        assertTrue(steve.sounds.contains(SoundEvents.TOTEM_USE));
        assertTrue(steve.getAdvancements().awarded.contains(VelveRexAdvancements.MIRACLE));
        assertEquals("Steve's revival shrine has been completed!", TestGame.last(alex.messages));
    }

    @Test
    void offlineOwnerIsRevivedOnNextJoinAfterRestart() {
        ServerPlayer alex = game.join("Alex", false, false);
        // Steve leaves right after his floor death and is still a spectator at the floor when he
        // rejoins.
        game.server.getPlayerList().remove(steve());
        ServerPlayer steve = game.join("Steve", false, false);
        assertEquals(List.of(GameType.SPECTATOR, 2.0, 2f), state(steve));
        steve.setPos(50, 20, 50);
        game.server.getPlayerList().remove(steve);
        alex.useBlock(AT);
        give(alex, entry().required().stream().map(ItemStack::copy).toArray(ItemStack[]::new));
        // The shrine completes while Steve is offline.
        assertEquals("Steve's revival shrine has been completed!", TestGame.last(alex.messages));
        game.restart();
        steve = game.join("Steve", false, false);
        assertTrue(steve.getAdvancements().awarded.contains(VelveRexAdvancements.MIRACLE));
        // On his first join after the restart, Steve gets the revival: the advancement, survival
        // mode, 20 health and the move from (50, 20, 50) to (0, 64, 0).
        assertEquals(List.of(GameType.SURVIVAL, 20.0, 20f), state(steve));
        assertEquals(new BlockPos(0, 64, 0), steve.blockPosition());
        // The join used up the pending revival, so none is left to consume.
        assertFalse(PendingRevivals.get(game.server).consume(steve.getUUID()));
    }

    @Test
    void shrineOwnersAreForcedIntoSpectatorExceptOpsBySweep() {
        ServerPlayer steve = steve();
        steve.setGameMode(GameType.SURVIVAL);
        // Respawn puts a shrine owner back into spectator mode even after survival was set by
        // hand.
        steve = game.server.getPlayerList().respawn(steve, false);
        assertTrue(steve.isSpectator());
        ServerPlayer bob = game.join("Bob", false, false);
        ServerPlayer op = game.join("Op", true, false);
        for (ServerPlayer p : List.of(bob, op)) {
            // Shrines are made directly in the Nether's data with no requirements; x is the name
            // length, 3 for Bob and 2 for Op, so the two shrines do not share a position.
            RevivalShrineData.get(game.server.getLevel(Level.NETHER)).createShrine(new BlockPos(p.getName().getString().length(), 0, 0), p.getUUID(), "x", List.of());
        }
        game.server.getPlayerList().remove(bob);
        // Bob rejoins as a spectator, so owning a shrine recorded in the Nether is enough.
        assertTrue(game.join("Bob", false, false).isSpectator());
        steve.setGameMode(GameType.SURVIVAL);
        game.tick(20);
        // The sweep within 20 ticks forces Steve back to spectator mode but leaves the op, who
        // also owns a shrine, as he was.
        assertTrue(steve.isSpectator());
        assertFalse(op.isSpectator());
    }

    @Test
    void itemPoolsScaleWithPhase() {
        Set<Integer> phase3 = new TreeSet<>();
        RandomSource random = RandomSource.create(0);
        for (int n = 0; n < 20; n++) {
            for (Phase phase : List.of(Phase.PHASE_2, Phase.PHASE_3, Phase.PHASE_4, Phase.FOREVER)) {
                // Seed 0 makes the 80 draws repeatable.
                List<ItemStack> req = RevivalItemPools.pickRequirements(phase, random);
                assertEquals(req.size(), req.stream().map(ItemStack::getItem).distinct().count());
                assertTrue(req.get(req.size() - 1).is(VelveRexItems.BEAN));
                // Phase 2 needs 6 items and Phases 4 and Forever need 7; Phase 3 may need either 6
                // or 7.
                if (phase == Phase.PHASE_3) phase3.add(req.size()); else assertEquals(phase == Phase.PHASE_2 ? 6 : 7, req.size());
            }
        }
        // Both Phase 3 sizes must occur over the 20 draws.
        assertEquals(Set.of(6, 7), phase3);
    }
}
