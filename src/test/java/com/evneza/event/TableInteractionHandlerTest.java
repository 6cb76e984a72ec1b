/* Tests of a player eating from a table by holding use on it, sent from the client tick to the server as a payload. */
package com.evneza.event;

import static com.evneza.StandInWorld.at;
import static com.evneza.StandInWorld.logged;
import static com.evneza.StandInWorld.open;
import static com.evneza.StandInWorld.tickUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.evneza.manager.ShopManager;
import net.fabricmc.loader.standin.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableInteractionHandlerTest {
    /**
     * Builds a table from a fence with a plate on top, uses the plate with cooked beef in hand so
     * the beef lies on the table, then empties the hand.
     */
    private static final String[] TABLE_WITH_BEEF = {
            "setblock 3 0 0 oak_fence", "setblock 3 1 0 oak_pressure_plate", "hold cooked_beef", "use 3 1 0", "hold empty"};

    @TempDir
    Path dir;
    /**
     * Each test assigns this before letGoOfUse runs on it after the test.
     */
    private Host host;

    /**
     * Lets go of use and runs one tick so a held use never carries over; the refusal test also
     * calls it mid-way to start a fresh attempt.
     */
    @AfterEach
    void letGoOfUse() {
        host.run("release");
        host.run("tick");
    }

    @Test
    void hungryPlayerBesideTheTableEatsItsFood() throws Exception {
        host = open(dir, TABLE_WITH_BEEF);
        // Moves the player beside the table; the other test leaves the player where it starts,
        // which its message calls more than 3 blocks away.
        host.run("move player 3 0 1");
        host.run("hunger 10");
        host.run("eat 3 1 0");
        // Eating from the table takes ticks, so this polls up to 60 ticks for the eat line rather
        // than checking at once.
        tickUntil(host, 60, "table meal", () -> logged(host, "[eat] Dev ate minecraft:cooked_beef"));
        assertTrue(logged(host, "evneza:proper_table_manners"));
        // Hunger was set to 10 just before, so any value above it shows the meal fed the player.
        assertTrue(host.player.method_7344().method_7586() > 10);
        // The beef was the only food placed, so slot 0 of the table is cleared once it is eaten.
        assertNull(ShopManager.INSTANCE.getTable(at(host, 3, 1, 0)).displayItemStacks[0]);
    }

    @Test
    void tableMealIsRefusedFromAfarAndWhenFull() throws Exception {
        host = open(dir, TABLE_WITH_BEEF);
        host.run("hunger 10");
        host.run("eat 3 1 0");
        host.run("tick 60");
        // From the start position the table is out of reach, so 60 ticks of holding use bring no
        // eat line.
        assertFalse(logged(host, "[eat]"), "more than 3 blocks away");

        letGoOfUse();
        host.run("move player 3 0 1");
        // With hunger full at 20 the table refuses the meal and logs a not hungry message instead
        // of eating.
        host.run("hunger 20");
        host.run("eat 3 1 0");
        host.run("tick 60");
        assertFalse(logged(host, "[eat]"));
        assertTrue(logged(host, "You are not hungry"));
    }
}
