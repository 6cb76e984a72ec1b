/* Tests of the reward book effects in combat (scratch, bleeding, watchful shield), with books taken from the creative tab. */
package com.evneza.manager;

import static com.evneza.StandInWorld.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.evneza.ModEffects;
import net.fabricmc.loader.standin.Host;
import net.minecraft.class_1309;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomCombatManagerTest {
    /**
     * These are the books' numbers in the creative tab, as passed to the creative line in holding.
     */
    private static final int SCRATCH = 0;
    private static final int BLEEDING = 1;
    private static final int WATCHFUL_SHIELD = 2;

    @TempDir
    Path dir;

    /** A world where the player holds the item with the creative tab's book number `book` put on it in an anvil. */
    private Host holding(String item, int book) throws Exception {
        // give fills slot 0 and creative fills slot 1, anvil 0 1 combines them into a single stack
        // in slot 0, as the anvil tests show, and hold 0 takes that result in hand.
        return open(dir, "give " + item, "creative " + book, "anvil 0 1", "hold 0");
    }

    private static float health(Host host, String name) {
        // Reads the current health of the named mob or the player through its living-entity type.
        return ((class_1309) host.entity(name)).method_6032();
    }

    @Test
    void scratchEchoesHalfTheHitTwiceAndNotItsOwnEchoes() throws Exception {
        Host host = holding("diamond_sword", SCRATCH);
        host.run("spawn villager v1 2 0 0");
        // The villager starts at 20 health, so the 4-point hit leaves it at 16.
        host.run("damage v1 4 player");
        host.run("tick 9");
        // Still 16 after 9 ticks, so no echo has landed yet.
        assertEquals(16.0f, health(host, "v1"));
        host.run("tick 30");
        // By 39 ticks it is down to 12, the 4 extra points fitting two echoes of half the 4-point
        // hit (2 each); an echo that echoed again would take it lower.
        assertEquals(12.0f, health(host, "v1"));
    }

    @Test
    void bleedingBitesUntilTheWolfBiteRunsOut() throws Exception {
        Host host = holding("diamond_sword", BLEEDING);
        host.run("spawn villager v1 2 0 0");
        host.run("damage v1 4 player");
        // The hit lays wolf bite on the villager right away, before any tick.
        assertTrue(((class_1309) host.entity("v1")).method_6059(ModEffects.WOLF_BITE));
        host.run("tick 45");
        assertTrue(health(host, "v1") < 16.0f);
        // Within 45 ticks the bite has hurt the villager below the 16 the hit left, and the effect
        // has worn off.
        assertFalse(((class_1309) host.entity("v1")).method_6059(ModEffects.WOLF_BITE));
    }

    @Test
    void watchfulShieldHealsItsRaisedHolderWhenTheBlockedAttackerIsHit() throws Exception {
        Host host = holding("shield", WATCHFUL_SHIELD);
        // The player drops from 20 to 16 before raising the shield, so a heal has room to show.
        host.run("damage player 4");
        host.run("raise");
        host.run("spawn wolf w1 1 0 0");
        host.run("damage player 3 w1");
        // Still 16 after the wolf's 3-point attack, so the raised shield blocked it.
        assertEquals(16.0f, health(host, "player"), "the shield blocks the wolf");
        host.run("damage w1 2");
        // Hitting the wolf that was blocked heals the raised holder by 0.5, from 16 to 16.5.
        assertEquals(16.5f, health(host, "player"));
        host.run("release");
        host.run("damage w1 2");
        // With the shield lowered, a second hit on the wolf leaves health at 16.5.
        assertEquals(16.5f, health(host, "player"), "no heal with the shield lowered");
    }
}
