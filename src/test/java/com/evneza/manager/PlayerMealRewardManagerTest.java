/* Test of the saved table-meal reward reaching its player as a HUD payload on join, through the stand-in host. */
package com.evneza.manager;

import static com.evneza.StandInWorld.open;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.evneza.network.PlayerMealHudPayload;
import net.fabricmc.loader.standin.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerMealRewardManagerTest {
    @TempDir
    Path dir;

    @Test
    void savedRewardIsSentToItsPlayerOnJoin() throws Exception {
        Host first = open(dir);
        // Fetches the reward state from the first world's saved data by its type and id, so the
        // entry put next lands in the state the save writes.
        PlayerMealRewardPersistentState state = first.world.method_17983().method_17924(
                PlayerMealRewardPersistentState.TYPE, PlayerMealRewardPersistentState.ID);
        // Stores a snapshot of 3, 8 and 600 under the player's UUID, the key by which it is found
        // again on join.
        state.rewards.put(first.player.method_5667(), new PlayerMealRewardPersistentState.RewardSnapshot(3, 8, 600));
        // Marks the state changed so that the save line writes it out.
        state.method_80();
        first.run("save");

        // A second host on the same folder loads the saved world, and its joining player must have
        // received exactly one HUD payload holding the same three numbers.
        Host second = open(dir);
        assertEquals(List.of(new PlayerMealHudPayload(3, 8, 600)), second.player.receivedPayloads);
    }
}
