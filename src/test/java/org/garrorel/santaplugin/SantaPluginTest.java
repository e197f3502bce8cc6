/*
 * Drives the Santa plugin through the stub server: each test starts a fresh Server (a name ending
 * in ":op" is an operator), sends "summonsanta" or advances ticks, then checks the world's
 * entities and blocks, the log and the players' messages. summon sets server and from, which tick
 * and chest need first. chest appends to slots, which only the loop test clears.
 */
package org.garrorel.santaplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.Test;

class SantaPluginTest {
    Server server;
    Location from;
    List<Object> slots = new ArrayList<>();

    // Summons Santa near Alice, who stands at 0 65 0, then runs that many ticks.
    ArmorStand summon(int ticks) throws Exception {
        server = Server.start("Alice");
        server.dispatchCommand(server.console, "summonsanta");
        ArmorStand santa = server.world.entities.get(0);
        // getLocation returns a copy, so from keeps the spawn point while Santa moves on.
        from = santa.getLocation();
        tick(ticks);
        return santa;
    }

    void tick(int ticks) {
        while (ticks-- > 0) {
            server.tick();
        }
    }

    Block chest() {
        List<Block> chests = server.world.blocks.values().stream().filter(b -> b.getType() == Material.CHEST).toList();
        // Blocks exist only once queried or set, so exactly one chest must have been placed.
        assertEquals(1, chests.size());
        // All 27 slots are added, empty ones as null, which is what the regex in the flight test
        // counts.
        chests.get(0).getState().getBlockInventory().forEach(slots::add);
        return chests.get(0);
    }

    @Test
    void logsEnableAndDisable() throws Exception {
        server = Server.start();
        server.stop();
        assertEquals("[[SantaPlugin] INFO: SantaPlugin has been enabled!, [SantaPlugin] INFO: SantaPlugin has been disabled!]",
                server.log.toString());
    }

    @Test
    void onlyTheConsoleAndOperatorsSummon() throws Exception {
        server = Server.start("Alice:op", "Bob");
        // Bob, who is not an operator, tries first, so only Alice's and the console's summons
        // should spawn a stand.
        List.of(server.players.get(1), server.players.get(0), server.console)
                .forEach(sender -> server.dispatchCommand(sender, "summonsanta"));
        assertEquals("§cYou don't have permission to use this command.", server.players.get(1).messages().get(0));
        assertEquals(2, server.world.entities.size());
        server = Server.start();
        server.dispatchCommand(server.console, "summonsanta");
        assertEquals("[SantaPlugin] WARNING: Немає гравців онлайн для спввну діда мороза.", server.log.get(1));
        assertTrue(server.world.entities.isEmpty());
    }

    @Test
    void santaAppearsAboveThePlayer() throws Exception {
        ArmorStand santa = summon(0);
        // Alice stands at 0 65 0, so Santa appears within -10..9 of her on x and z, 15 blocks
        // above her feet.
        assertTrue(from.x >= -10 && from.x <= 9 && from.z >= -10 && from.z <= 9 && from.y == 80);
        assertTrue(santa.customName.equals("§6§l§nДід Мороз") && !santa.gravity && santa.invulnerable);
        var worn = santa.getEquipment();
        assertEquals("[PLAYER_HEAD x1, LEATHER_CHESTPLATE x1, LEATHER_LEGGINGS x1, LEATHER_BOOTS x1]",
                List.of(worn.helmet, worn.chestplate, worn.leggings, worn.boots).toString());
        assertEquals(Color.RED, worn.boots.getItemMeta().color);
        assertTrue(server.log.contains("broadcast: §aДід Мороз з'явився біля §eAlice§a!"));
    }

    @Test
    void santaFliesThirtyBlocksAndDropsTheGiftHalfway() throws Exception {
        ArmorStand santa = summon(101);
        double dx = santa.location.x - from.x, dz = santa.location.z - from.z;
        assertEquals(30, Math.hypot(dx, dz), 1e-6);
        // The yaw faces along the flight: heading toward +x gives dx > 0, dz = 0 and atan2(-30, 0)
        // = -90 degrees.
        assertEquals(Math.toDegrees(Math.atan2(-dx, dz)), santa.yaw, 1e-3);
        assertTrue(santa.location.y == 80 && server.world.entities.isEmpty());
        assertTrue(server.log.contains("broadcast: §aДід Мороз закінчив свою подорож!"));
        Location at = chest().getLocation();
        // The chest lands within 2 blocks of the path's midpoint, on y 65, the first air above
        // ground that ends at 64.
        assertTrue(Math.hypot(at.x - from.x - dx / 2, at.z - from.z - dz / 2) < 2 && at.y == 65);
        assertTrue(slots.toString().matches("\\[DIAMOND x[1-3], EMERALD x[1-5], GOLDEN_APPLE x1(, null){24}]"));
    }

    @Test
    void theChestSpillsAfterTenSecondsUnlessReplaced() throws Exception {
        for (boolean replaced : new boolean[] {false, true}) {
            summon(72);
            Block chest = chest();
            if (replaced) {
                chest.setType(Material.GRASS_BLOCK);
            }
            // The spill is due on the 200th tick after the first 72, so the type is read once a
            // tick early and once on that tick.
            tick(199);
            String types = chest.getType() + " ";
            tick(1);
            assertEquals(replaced ? "GRASS_BLOCK GRASS_BLOCK" : "CHEST AIR", types + chest.getType());
            slots.subList(0, 3).forEach(item -> assertEquals(!replaced, server.log.contains("dropped " + item + " at "
                    + chest.getLocation())));
            slots.clear();
        }
    }

    @Test
    void santaComesByHimselfAgainAndAgain() throws Exception {
        server = Server.start("Alice");
        List<String> seen = server.players.get(0).messages();
        long[] at = new long[5];
        // Stops after five messages or 300000 ticks, so the test ends even if Santa never comes;
        // at[i] keeps the tick on which message i arrived.
        for (int i = 0; i < 5 && server.ticks < 300000; server.tick()) {
            if (seen.size() > i) {
                at[i++] = server.ticks;
            }
        }
        // Warning, arrival, farewell, then the next warning and arrival.
        assertEquals("§6Дід Мороз буде через 5 хвилин! Приготуйтесь!", seen.get(3));
        assertEquals(seen.get(1), seen.get(4));
        // 6000 ticks is 5 minutes at 20 ticks a second, matching the warning's lead.
        assertTrue(at[1] - at[0] == 6000 && at[4] - at[3] == 6000);
        // Arrivals come 36000 to 144000 ticks apart, 30 to 120 minutes at 20 ticks a second, and
        // the first is counted from the server's start.
        assertTrue(at[1] >= 36000 && at[1] <= 144000 && at[4] - at[1] >= 36000 && at[4] - at[1] <= 144000);
    }
}
