/* Tests of the chatter line a right-clicked wandering trader or villager shows in the player's action bar. */
package com.evneza;

import static com.evneza.StandInWorld.logged;
import static com.evneza.StandInWorld.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.fabricmc.loader.standin.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraderChatterHandlerTest {
    @TempDir
    Path dir;

    /**
     * Counts only action-bar lines that start with the trader's chatter prefix, so villager
     * chatter, which has its own prefix, never adds to this count.
     */
    private static long chatterLines(Host host) {
        return host.server.log.stream().filter(line -> line.startsWith("[action bar] Dev: Wandering trader chatter")).count();
    }

    @Test
    void traderLineIsShownAndResentForFiveSeconds() throws Exception {
        // Right-clicking the trader logs one chatter line at once, which is the count of 1 checked
        // next.
        Host host = open(dir, "spawn trader t1 1 0 0", "useentity t1");
        assertEquals(1, chatterLines(host));
        // 100 ticks is five seconds at 20 ticks a second, and the count going from 1 to 3 means
        // the line was sent twice more in that span.
        host.run("tick 100");
        assertEquals(3, chatterLines(host));
        // A further 100 ticks add nothing, so by then the resends have stopped.
        host.run("tick 100");
        assertEquals(3, chatterLines(host));
    }

    @Test
    void villagersHaveTheirOwnLinesAndOtherMobsNone() throws Exception {
        // The wolf is used before the villager, so the check for no action-bar line at all covers
        // the wolf alone.
        Host host = open(dir, "spawn villager v1 1 0 0", "spawn wolf w1 2 0 0", "useentity w1");
        assertFalse(logged(host, "[action bar]"));
        host.run("useentity v1");
        assertTrue(logged(host, "[action bar] Dev: Villager chatter"));
        // The villager's line must not use the trader prefix that chatterLines counts.
        assertEquals(0, chatterLines(host));
    }
}
