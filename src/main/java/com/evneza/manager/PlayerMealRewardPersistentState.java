/*
 * Persists, per player UUID, a bonus-food HUD snapshot made of current points, maximum points and
 * remaining ticks. method_75 writes a "rewards" list whose entries carry the UUID as a string, and
 * fromNbt reads them back, clamping numbers and skipping unreadable entries. In both directions a
 * snapshot survives only if its maximum and its remaining ticks are both positive.
 */
package com.evneza.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;

public class PlayerMealRewardPersistentState extends class_18 {
    public static final String ID = "evneza_player_meal_rewards";

    public static final class_18.class_8645<PlayerMealRewardPersistentState> TYPE = new class_18.class_8645<>(
            PlayerMealRewardPersistentState::new,
            PlayerMealRewardPersistentState::fromNbt,
            null
    );

    public final Map<UUID, RewardSnapshot> rewards = new HashMap<>();

    public record RewardSnapshot(int currentBonusFoodPoints, int maxBonusFoodPoints, int remainingTicks) {}

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 rewardList = new class_2499();
        for (Map.Entry<UUID, RewardSnapshot> entry : rewards.entrySet()) {
            RewardSnapshot snapshot = entry.getValue();
            // Null, empty or expired snapshots are not written, so they are gone after the next
            // load.
            if (snapshot == null || snapshot.maxBonusFoodPoints() <= 0 || snapshot.remainingTicks() <= 0) continue;
            class_2487 rewardNbt = new class_2487();
            rewardNbt.method_10582("uuid", entry.getKey().toString());
            rewardNbt.method_10569("currentBonusFoodPoints", snapshot.currentBonusFoodPoints());
            rewardNbt.method_10569("maxBonusFoodPoints", snapshot.maxBonusFoodPoints());
            rewardNbt.method_10569("remainingTicks", snapshot.remainingTicks());
            rewardList.add(rewardNbt);
        }
        nbt.method_10566("rewards", rewardList);
        return nbt;
    }

    public static PlayerMealRewardPersistentState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        PlayerMealRewardPersistentState state = new PlayerMealRewardPersistentState();
        class_2499 rewardList = nbt.method_10554("rewards", 10);
        for (int i = 0; i < rewardList.size(); i++) {
            class_2487 rewardNbt = rewardList.method_10602(i);
            try {
                UUID uuid = UUID.fromString(rewardNbt.method_10558("uuid"));
                // Negative stored numbers become zero, and current is then capped at max, so
                // current 12 with max 8 loads as 8.
                int currentBonusFoodPoints = Math.max(0, rewardNbt.method_10550("currentBonusFoodPoints"));
                int maxBonusFoodPoints = Math.max(0, rewardNbt.method_10550("maxBonusFoodPoints"));
                int remainingTicks = Math.max(0, rewardNbt.method_10550("remainingTicks"));
                if (maxBonusFoodPoints <= 0 || remainingTicks <= 0) continue;
                state.rewards.put(uuid, new RewardSnapshot(
                        Math.min(currentBonusFoodPoints, maxBonusFoodPoints),
                        maxBonusFoodPoints,
                        remainingTicks
                ));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return state;
    }
}
