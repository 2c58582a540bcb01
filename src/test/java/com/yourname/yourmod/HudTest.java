/*
 * Tests what Steve's client receives and draws: stamina and DT sync, the HUD bars for each role,
 * the camera and freeze packets, the freeze and DT rules, Sans's KR and grab, a block timer, the
 * spoon item and the shop packet. Before each test, Steve has no role and stands at a new spot 30
 * blocks further along x, facing +z with full health and food. Alex waits far away as Toriel.
 * Packets go straight to Steve through toSteve, and the HUD is checked as draw commands with pixel
 * coordinates and hex colours.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.yourmod.bank.GMerchantOffer;
import com.yourname.yourmod.client.ViewChange;
import com.yourname.yourmod.network.KR;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.OpenGShopPacket;
import com.yourname.yourmod.network.PacketFreezeScreen;
import com.yourname.yourmod.network.PacketUpsideDown;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    /**
     * Grows by 30 for each test so that mobs left by earlier tests stay out of range. It is
     * static, so its value depends on run order.
     */
    private static int spot = 0;

    private static ServerPlayer player(String name) {
        return Game.CONSOLE.server().getPlayerList().getPlayerByName(name);
    }

    private static UUID steve() { return player("Steve").getUUID(); }

    private static <M> void toSteve(M msg) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player("Steve")), msg);
    }

    @BeforeAll
    static void quietAlex() {
        // A role keeps the random Gaster roll off Alex; he waits far away.
        Game.run("as Alex /Role Toriel", "as Alex tp 500 64 500");
    }

    @BeforeEach
    void fresh() {
        spot += 30;
        Game.run("/Role Remove", "tp " + spot + ".5 64 0.5", "look 0 0 1", "set health=20 food=20");
    }

    @Test
    void statsReachTheClientEveryOtherTick() {
        Stats.setStamina(steve(), 100);
        Stats.setDT(steve(), 5.0);
        // Falls back to -1 when the client has never received a value, so the first tick's
        // comparison counts as a change.
        int last = StaminaHUD.CLIENT_STAMINA.getOrDefault(steve(), -1);
        StringBuilder changed = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            Game.run("tick");
            int client = StaminaHUD.CLIENT_STAMINA.get(steve());
            changed.append(client != last ? 'y' : 'n');
            if (client != last) { // a sync: the server's values before this tick's gain
                int behind = Stats.getStamina(steve()) - client;
                assertTrue(behind == 0 || behind == 1, client + " " + Stats.getStamina(steve()));
                assertEquals(Stats.getDT(steve()), StaminaHUD.CLIENT_DT.get(steve()), 0.02);
            }
            last = client;
        }
        // The pattern must alternate exactly, starting on either tick, which proves a sync happens
        // every second tick.
        assertTrue(changed.toString().matches("(yn)+|(ny)+"), changed.toString());
    }

    @Test
    void hudDrawsRoleStaminaHealthAndFoodBars() {
        // Two ticks guarantee that at least one sync has happened before drawing.
        Game.run("/Role Asgore", "set health=10 food=10", "tick 2");
        String out = Game.run("hud");
        assertTrue(out.contains("fill 158 18 322 34 #FF000000") && out.contains("#FFFFAA00"), out);
        assertTrue(out.contains("text \"" + StaminaHUD.CLIENT_STAMINA.get(steve()) + "/700\""), out);
        // Food 10 of 20 fills half of a 200-pixel bar, so it ends at 140 + 100 = 240.
        assertTrue(out.contains("fill 140 195 240 197 #FF55FF55"), out); // food 10 of 20
        // Health and its maximum as the client sees them (a role may have changed the maximum).
        float health = player("Steve").getHealth(), max = player("Steve").getMaxHealth();
        assertTrue(out.contains("text \"" + (int) health + "/" + (int) max + "\"") && out.contains("text \"Steve LV 0\""), out);
        // The health bar is 200 × health / max pixels, cut to an int; 10 of 20 ends at x 240.
        assertTrue(out.contains("fill 140 200 " + (140 + (int) (200 * health / max)) + " 212 #FFFFFF00"), out);
        for (String vanilla : new String[]{"hotbar", "player_health", "armor_level", "food_level", "experience_bar"}) {
            assertFalse(out.contains("overlay minecraft:" + vanilla), out);
        }
        assertTrue(out.contains("overlay minecraft:crosshair"), out);
    }

    @Test
    void friskShowsDtAndNoRoleShowsNoStaminaBar() {
        String out = Game.run("tick 2", "hud");
        assertFalse(out.contains("#FF000000"), out);

        Game.run("/Role Frisk");
        Stats.setDT(steve(), 42.5);
        out = Game.run("tick 2", "hud");
        // DT 42.5 is shown as 42/100. Its 160-pixel bar, filled 42.5%, is 68 pixels wide, from 160
        // to 228.
        assertTrue(out.contains("text \"42/100\"") && out.contains("fill 160 20 228 32 #FF55FF55"), out);
    }

    @Test
    void upsideDownTurnsTheCameraFor400Ticks() {
        String out = Game.run("view");
        assertTrue(out.matches("(?s)\\[view] pitch -?0.0 yaw -?0.0 fov 1.00\n"), out);
        toSteve(new PacketUpsideDown(true));
        // The flip is still on after 399 ticks and gone after the 400th.
        out = Game.run("view", "tick 399", "view", "tick", "view");
        assertTrue(out.matches("(?s).*pitch 180.0 yaw 180.0.*pitch 180.0 yaw 180.0.*pitch -?0.0 yaw -?0.0.*"), out);

        ViewChange.setFov(1.5f);
        out = Game.run("view");
        // Reset right after reading so that later tests start at fov 1.0.
        ViewChange.setFov(1.0f);
        assertTrue(out.contains("fov 1.50"), out);
    }

    @Test
    void freezeScreenIsBlackForTenTicks() {
        String black = "fill 0 0 480 270 #FF000000";
        toSteve(new PacketFreezeScreen(true));
        assertTrue(Game.run("hud").contains(black));
        assertTrue(Game.run("tick 9", "hud").contains(black));
        // Black is still drawn after 9 ticks and gone on the 10th.
        assertFalse(Game.run("tick", "hud").contains(black));
    }

    @Test
    void staminaGrowsUnlessFrozenAndFreezeHoldsOthers() {
        Game.run("/Role Asgore", "spawn zombie " + spot + ".5 64 4", "as Alex tp " + spot + ".5 64 -3");
        Stats.setStamina(steve(), 100);
        Game.run("tick 5");
        assertEquals(105, Stats.getStamina(steve()));

        // A frozen player gains nothing; players near it see black, mobs near it are held.
        Stats.toggleFreezeMode(player("Alex").getUUID());
        String out = Game.run("tick 5", "hud", "status zombie");
        Stats.toggleFreezeMode(player("Alex").getUUID());
        assertTrue(out.contains("fill 0 0 480 270 #FF000000") && out.contains("slowness 254 (5)"), out);
        Stats.toggleFreezeMode(steve());
        out = Game.run("tick 5", "status zombie");
        Stats.toggleFreezeMode(steve());
        // 110 = 105 + 5 gained while only Alex was frozen + 0 while Steve was.
        assertEquals(110, Stats.getStamina(steve()));
        assertTrue(out.contains("slowness 254 ("), "Alex near, not freezing, leaves Steve's freeze: " + out);
        Game.run("as Alex tp 500 64 500");
    }

    @Test
    void dtGrowsFasterWithPlayersNearAndDoublesWithSans() {
        double[] gains = new double[3];
        String[] setups = {"as Alex tp 500 64 500", "as Alex tp " + spot + ".5 64 5", "as Alex /Role Sans"};
        for (int i = 0; i < 3; i++) {
            Game.run(setups[i]);
            Stats.setDT(steve(), 0);
            Game.run("tick 100");
            gains[i] = Stats.getDT(steve());
        }
        Game.run("as Alex /Role Toriel", "as Alex tp 500 64 500");
        // Per tick: 0.0025 alone, +0.0005 a player near, doubled with Sans near; Frisk's tick adds 0.01.
        assertEquals(1.25, gains[0], 1e-6);
        assertEquals(1.30, gains[1], 1e-6);
        assertEquals(1.60, gains[2], 1e-6);
    }

    @Test
    void krWearsDownAMobAfterASansBone() {
        // Steve looks slightly down at the zombie 3.5 blocks ahead. After the R key, three ticks
        // let the bone land.
        Game.run("/Role Sans", "spawn zombie " + spot + ".5 64 4", "look 0 -0.1 1", "tick", "key R", "tick 3");
        // Picked by exact x, so zombies from earlier spots are skipped.
        LivingEntity zombie = (LivingEntity) Game.CONSOLE.server().overworld().entities().stream()
                .filter(e -> e.getType() == EntityType.ZOMBIE && e.getX() == spot + 0.5).findFirst().orElseThrow();
        int kr = KR.get(zombie.getUUID());
        float health = zombie.getHealth();
        Game.run("tick 100");
        assertTrue(kr > 0 && KR.get(zombie.getUUID()) < kr, kr + " " + KR.get(zombie.getUUID()));
        assertTrue(zombie.getHealth() < health, health + " " + zombie.getHealth());
    }

    @Test
    void grabIsHeldAheadOfTheEyesUntilTheMobDies() {
        String out = Game.run("/Role Sans", "spawn zombie " + spot + ".5 64 4", "look 0 -0.1 1", "tick", "key V",
                "look 1 0 0", "tick", "status zombie");
        double eyes = player("Steve").getEyePosition().y;
        // After Steve turns to +x, the held zombie must sit 3 blocks ahead of him at eye height.
        assertTrue(out.contains(String.format("pos %.2f %.2f 0.50", spot + 3.5, eyes)), out);
        assertTrue(Stats.getGrab(steve()) != null);
        // One spoon hit deals 10.5, so two hits are enough to kill the zombie's 20 health, which
        // frees the grab.
        Game.run("give yourmod:spoon_of_justice", "attack zombie", "attack zombie", "tick");
        assertNull(Stats.getGrab(steve()));
    }

    @Test
    void blockTimerRunsOut() {
        Game.run("/Role Frisk", "as Alex tp " + spot + ".5 64 3");
        ServerPlayer alex = player("Alex");
        TickManager.startDesperateBlock(player("Steve"), alex);
        Game.run("tick 59");
        // Redirecting still works after 59 ticks; one more tick ends it, so the block lasts 60
        // ticks.
        assertTrue(TickManager.tryRedirectDamage(alex, 2f, alex.damageSources().generic()));
        Game.run("tick");
        assertFalse(TickManager.tryRedirectDamage(alex, 2f, alex.damageSources().generic()));
        Game.run("as Alex tp 500 64 500");
    }

    @Test
    void spoonOfJusticeHitsHardAndStopsTheTarget() {
        String out = Game.run("spawn zombie " + spot + ".5 64 2", "give yourmod:spoon_of_justice", "attack zombie", "status zombie");
        // One hit leaves 9.5 of 20, which is 10.5 damage, plus slowness 254 lasting 100 ticks.
        assertTrue(out.contains("health 9.5/20.0") && out.contains("slowness 254 (100)"), out);
        // 80 left after 20 ticks means the effect is neither renewed nor removed while Steve stays
        // near.
        assertTrue(Game.run("tick 20", "status zombie").contains("slowness 254 (80)"), "still there with Steve near");
    }

    @Test
    void gShopPacketOpensTheShopWithItsOffers() {
        MerchantOffers offers = new MerchantOffers();
        offers.add(new GMerchantOffer(new MerchantOffer(ItemStack.f_41583_, new ItemStack(Items.DIAMOND), 5, 0, 0f), 50));
        toSteve(new OpenGShopPacket(offers));
        String out = Game.run("screen");
        assertTrue(out.contains("[screen] GMerchantScreen \"SHOP\""), out);
        assertTrue(out.contains("widget PhoneTextButton \"Diamond - 50 G\""), out);
        // Closes the screen so that later tests get HUD output instead of the shop.
        Game.run("close");
    }
}
