/*
 * Rolls a random meal outcome for a player, applies its absorption, effects and advancement, and
 * then drives a lingering particle trail for that player from the server tick. applyRandomReward
 * first wipes any earlier reward's absorption, two effects and trail, then maps a roll to one of
 * seven fixed MealOutcome records and registers the trail for it. serverTick advances each trail
 * by one tick and drops it once all its counters are spent or the player is gone. The saved state
 * from loadPersistentState is only read here, to resend a stored HUD snapshot when a player joins.
 */
package com.evneza.manager;

import com.evneza.ModEffects;
import com.evneza.mixin.LivingEntityInvoker;
import com.evneza.network.PlayerMealHudPayload;
import com.evneza.util.AdvancementHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerMealRewardManager {
    /**
     * The single shared instance; visualEffects and the test-mode flag live on it, so every caller
     * sees the same trails and odds.
     */
    public static final PlayerMealRewardManager INSTANCE = new PlayerMealRewardManager();

    /**
     * Each particle kind fires when its remaining count is a multiple of 4, so a 20-tick trail
     * bursts at counts 20, 16, 12, 8 and 4, five times.
     */
    private static final int HEART_PARTICLE_INTERVAL = 4;
    private static final int NEGATIVE_PARTICLE_INTERVAL = 4;
    private static final int FIREWORK_PARTICLE_INTERVAL = 4;

    private static final int HEART_ARMOR_DURATION_TICKS = 6000;
    /**
     * These come to 600 and 3600 ticks.
     */
    private static final int NOURISHMENT_SHORT_TICKS = 30 * 20;
    private static final int NOURISHMENT_LONG_TICKS = 180 * 20;
    private static final int POISON_AND_BLINDNESS_TICKS = 4 * 20;

    /**
     * Keyed by player UUID, so a player has at most one trail: startVisualEffect replaces the
     * entry and clearPreviousTableMealReward removes it.
     */
    private final Map<UUID, VisualEffectState> visualEffects = new HashMap<>();

    /**
     * When set, pickOutcome switches to odds that favour ULTIMATE, GREAT, AWFUL and BAD.
     */
    private boolean rareOutcomeTestMode;
    /**
     * Null until loadPersistentState runs; until then onPlayerJoin sends nothing.
     */
    private PlayerMealRewardPersistentState persistentState;

    private static final class VisualEffectState {
        int heartTicksRemaining;
        int fireworkTicksRemaining;
        int negativeTicksRemaining;
    }

    /**
     * A heartArmorAmplifier of -1 means no HEART_ARMOR, and a zero absorption, nourishment or
     * particle count likewise skips that part of the reward.
     */
    private record MealOutcome(
            String messageKey, class_124 messageColor,
            float absorptionAmount,
            int heartArmorAmplifier,
            int nourishmentDurationTicks,
            int heartParticleTicks, int fireworkParticleTicks, int negativeParticleTicks,
            boolean poisonPlayer, boolean blindPlayer,
            String advancementPath) {}

    private static final MealOutcome OUTCOME_AVERAGE = new MealOutcome(
            "evneza.table_reward.average", class_124.field_1054,
            4.0f, -1, 0, 20, 0, 0, false, false, null);
    private static final MealOutcome OUTCOME_OKAY = new MealOutcome(
            "evneza.table_reward.okay", class_124.field_1065,
            7.0f, -1, 0, 20, 0, 0, false, false, null);
    private static final MealOutcome OUTCOME_GOOD = new MealOutcome(
            "evneza.table_reward.good", class_124.field_1065,
            10.0f, 0, 0, 20, 0, 0, false, false, null);
    private static final MealOutcome OUTCOME_GREAT = new MealOutcome(
            "evneza.table_reward.great", class_124.field_1076,
            20.0f, 1, NOURISHMENT_SHORT_TICKS, 40, 0, 0, false, false, null);
    /**
     * The only outcome with firework ticks and one of two with an advancement.
     */
    private static final MealOutcome OUTCOME_ULTIMATE = new MealOutcome(
            "evneza.table_reward.ultimate", class_124.field_1076,
            30.0f, 3, NOURISHMENT_LONG_TICKS, 60, 20, 0, false, false,
            "taste_bud_heaven");
    private static final MealOutcome OUTCOME_BAD = new MealOutcome(
            "evneza.table_reward.bad", class_124.field_1061,
            0.0f, -1, 0, 0, 0, 20, false, false, null);
    /**
     * The only outcome that applies both poison and blindness.
     */
    private static final MealOutcome OUTCOME_AWFUL = new MealOutcome(
            "evneza.table_reward.awful", class_124.field_1079,
            0.0f, -1, 0, 0, 0, 20, true, true,
            "kitchen_bomb");

    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playS2C().register(PlayerMealHudPayload.ID, PlayerMealHudPayload.CODEC);
    }

    public void loadPersistentState(MinecraftServer server) {
        // The state is fetched by TYPE and ID from the world returned by method_30002, so all
        // players share one store whatever world they are in.
        persistentState = server.method_30002().method_17983().method_17924(
                PlayerMealRewardPersistentState.TYPE, PlayerMealRewardPersistentState.ID);
    }

    public void onPlayerJoin(class_3222 player) {
        PlayerMealRewardPersistentState.RewardSnapshot snapshot =
                persistentState == null ? null : persistentState.rewards.get(player.method_5667());
        // Only a player with a stored snapshot receives a HUD payload; no payload is sent to
        // anyone else.
        if (snapshot != null) {
            ServerPlayNetworking.send(player, new PlayerMealHudPayload(snapshot.currentBonusFoodPoints(),
                    snapshot.maxBonusFoodPoints(), snapshot.remainingTicks()));
        }
    }

    public void serverTick(MinecraftServer server) {
        tickVisualEffects(server);
    }

    public void applyRandomReward(class_3222 player) {
        // Runs first so a new meal replaces the previous one instead of stacking with it:
        // absorption goes to zero, HEART_ARMOR and NOURISHMENT are removed and the trail is
        // dropped.
        clearPreviousTableMealReward(player);

        // pickOutcome's branches are laid out for a roll in 0 to 99.
        MealOutcome outcome = pickOutcome(player.method_59922().method_43048(100));
        class_3218 world = player.method_51469();

        player.method_7353(class_2561.method_43471(outcome.messageKey()).method_27692(outcome.messageColor()), true);

        // Because the reset above set absorption to zero, this sets the total outright: OKAY
        // leaves exactly 7.0, not 7.0 plus what was there.
        if (outcome.absorptionAmount() > 0) {
            ((LivingEntityInvoker) player).evneza$setAbsorptionAmountUnclamped(outcome.absorptionAmount());
        }

        // Amplifier 0 is level one, so GOOD, GREAT and ULTIMATE give HEART_ARMOR at levels 1, 2
        // and 4 for 6000 ticks.
        if (outcome.heartArmorAmplifier() >= 0) {
            player.method_6092(new class_1293(ModEffects.HEART_ARMOR,
                    HEART_ARMOR_DURATION_TICKS, outcome.heartArmorAmplifier(), false, true, false));
        }

        if (outcome.nourishmentDurationTicks() > 0) {
            player.method_6092(new class_1293(ModEffects.NOURISHMENT,
                    outcome.nourishmentDurationTicks(), 0, false, true, false));
        }

        if (outcome.poisonPlayer()) {
            player.method_6092(new class_1293(class_1294.field_5899, POISON_AND_BLINDNESS_TICKS));
        }
        if (outcome.blindPlayer()) {
            player.method_6092(new class_1293(class_1294.field_5919, POISON_AND_BLINDNESS_TICKS));
        }

        if (outcome.advancementPath() != null) {
            AdvancementHelper.grant(player, outcome.advancementPath());
        }

        // Only ULTIMATE has firework ticks, so only it spawns this single burst one block above
        // the player before its trail starts.
        if (outcome.fireworkParticleTicks() > 0) {
            world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }

        // Runs last so the new trail takes the place of the one cleared at the start; BAD and
        // AWFUL get a 20-tick trail of the negative particle.
        startVisualEffect(player.method_5667(), outcome);
    }

    public void setRareOutcomeTestMode(boolean enabled) {
        rareOutcomeTestMode = enabled;
    }

    public boolean isRareOutcomeTestMode() {
        return rareOutcomeTestMode;
    }

    private void tickVisualEffects(MinecraftServer server) {
        // An explicit iterator lets entries be removed while the map is being walked.
        Iterator<Map.Entry<UUID, VisualEffectState>> iterator = visualEffects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, VisualEffectState> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // A trail whose player cannot be found, fails method_5805 or passes method_31481 is
            // dropped without spawning anything.
            if (player == null || !player.method_5805() || player.method_31481()) {
                iterator.remove();
                continue;
            }

            VisualEffectState state = entry.getValue();
            class_3218 world = player.method_51469();
            double particleX = player.method_23317();
            double particleY = player.method_23318() + 0.9;
            double particleZ = player.method_23321();

            // The modulo test comes before the decrement, so ULTIMATE's 60-tick heart trail bursts
            // at 60, 56 and so on down to 4, fifteen times, and never at 0.
            if (state.heartTicksRemaining > 0) {
                if (state.heartTicksRemaining % HEART_PARTICLE_INTERVAL == 0) {
                    world.method_14199(class_2398.field_11201, particleX, particleY + 0.35, particleZ,
                            2, 0.28, 0.20, 0.28, 0.02);
                }
                state.heartTicksRemaining--;
            }

            if (state.fireworkTicksRemaining > 0) {
                if (state.fireworkTicksRemaining % FIREWORK_PARTICLE_INTERVAL == 0) {
                    world.method_14199(class_2398.field_11248, particleX, particleY + 0.45, particleZ,
                            6, 0.35, 0.30, 0.35, 0.05);
                }
                state.fireworkTicksRemaining--;
            }

            if (state.negativeTicksRemaining > 0) {
                if (state.negativeTicksRemaining % NEGATIVE_PARTICLE_INTERVAL == 0) {
                    world.method_14199(class_2398.field_11251, particleX, particleY + 0.30, particleZ,
                            4, 0.25, 0.20, 0.25, 0.02);
                }
                state.negativeTicksRemaining--;
            }

            // An entry is removed only when all three counters are spent, so ULTIMATE's entry
            // lasts 60 ticks although its fireworks stop after 20.
            if (state.heartTicksRemaining <= 0 && state.fireworkTicksRemaining <= 0 && state.negativeTicksRemaining <= 0) {
                iterator.remove();
            }
        }
    }

    private void startVisualEffect(UUID playerUuid, MealOutcome outcome) {
        // An outcome with no particle ticks removes any existing entry instead of storing one with
        // all counters at zero.
        if (outcome.heartParticleTicks() <= 0
                && outcome.fireworkParticleTicks() <= 0
                && outcome.negativeParticleTicks() <= 0) {
            visualEffects.remove(playerUuid);
            return;
        }

        VisualEffectState state = new VisualEffectState();
        state.heartTicksRemaining = outcome.heartParticleTicks();
        state.fireworkTicksRemaining = outcome.fireworkParticleTicks();
        state.negativeTicksRemaining = outcome.negativeParticleTicks();
        visualEffects.put(playerUuid, state);
    }

    private void clearPreviousTableMealReward(class_3222 player) {
        ((LivingEntityInvoker) player).evneza$setAbsorptionAmountUnclamped(0.0f);
        player.method_6016(ModEffects.HEART_ARMOR);
        player.method_6016(ModEffects.NOURISHMENT);
        visualEffects.remove(player.method_5667());
    }

    /**
     * Normal odds out of 100: AVERAGE 60 (0–59), OKAY 22, GOOD 11, GREAT 4, then ULTIMATE, BAD and
     * AWFUL one each at 97, 98 and 99. Test mode: ULTIMATE 30, GREAT 25, AWFUL 20, BAD 15, GOOD
     * 10. A negative roll takes the first branch and a roll of 100 or more ends on AVERAGE.
     */
    private MealOutcome pickOutcome(int roll) {
        if (rareOutcomeTestMode) {
            if (roll < 30) return OUTCOME_ULTIMATE;
            if (roll < 55) return OUTCOME_GREAT;
            if (roll < 75) return OUTCOME_AWFUL;
            if (roll < 90) return OUTCOME_BAD;
            return OUTCOME_GOOD;
        }

        if (roll < 60) return OUTCOME_AVERAGE;
        if (roll < 82) return OUTCOME_OKAY;
        if (roll < 93) return OUTCOME_GOOD;
        if (roll < 97) return OUTCOME_GREAT;
        if (roll == 97) return OUTCOME_ULTIMATE;
        if (roll == 98) return OUTCOME_BAD;
        if (roll == 99) return OUTCOME_AWFUL;
        return OUTCOME_AVERAGE;
    }
}
