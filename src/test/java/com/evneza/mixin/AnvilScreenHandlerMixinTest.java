/* Tests of the anvil putting a reward book from the creative tab on an item, through the mixin sponge-mixin applies. */
package com.evneza.mixin;

import static com.evneza.StandInWorld.logged;
import static com.evneza.StandInWorld.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.evneza.item.RewardBookHelper;
import net.fabricmc.loader.standin.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnvilScreenHandlerMixinTest {
    @TempDir
    Path dir;

    @Test
    void scratchBookGoesOnASwordForFiveLevels() throws Exception {
        // give puts the sword in slot 0, creative 0 adds the scratch book in slot 1, and anvil 0 1
        // combines them.
        Host host = open(dir, "give diamond_sword", "creative 0", "anvil 0 1");
        // The anvil logs the cost of the combination; here it is 5.
        assertTrue(logged(host, "[anvil] cost 5"));
        // The book is used up and the result takes the sword's place, leaving a single stack in
        // the inventory.
        assertEquals(1, host.player.inventory.size());
        assertTrue(RewardBookHelper.hasScratch(host.player.inventory.get(0)));
    }

    @Test
    void scratchBookDoesNotGoOnAShield() throws Exception {
        // On a shield the anvil makes nothing, so the logged cost is 0.
        Host host = open(dir, "give shield", "creative 0", "anvil 0 1");
        assertTrue(logged(host, "[anvil] cost 0"));
        // Both the shield and the book come back unchanged, so the inventory holds two stacks and
        // neither has scratch.
        assertEquals(2, host.player.inventory.size(), "both inputs go back");
        assertTrue(host.player.inventory.stream().noneMatch(RewardBookHelper::hasScratch));
    }
}
