/*
 * Adds three server-side combat effects, each gated by RewardBookHelper checks: delayed scratch
 * echo hits, a wolf bite damage-over-time effect, and a watchful-shield link that heals blockers
 * when their attacker is hurt. Damage events enter through afterDamage, which queues echoes or
 * records state in the UUID-keyed maps. The end-of-tick handler then counts echoes down, expires
 * shield watches and scratch marks, and advances wolf bite timers. Entities are stored by UUID
 * plus world key and looked up again each time they are used, so dead, removed or unfound entities
 * have their state dropped. Two flags are set around this class's own damage calls so that the
 * afterDamage callbacks those calls cause do not start new echoes, and bite ticks do not start new
 * bites.
 */
package com.evneza.manager;

import com.evneza.ModEffects;
import com.evneza.item.RewardBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class CustomCombatManager {
    /**
     * Single shared instance; the private constructor keeps all state in this one object's maps.
     */
    public static final CustomCombatManager INSTANCE = new CustomCombatManager();

    /**
     * Both echoes are scheduled together from the original hit, so they land 10 and 20 ticks after
     * it, not 10 ticks apart in a chain.
     */
    private static final int SCRATCH_FIRST_ECHO_DELAY_TICKS = 10;
    private static final int SCRATCH_SECOND_ECHO_DELAY_TICKS = 20;
    /**
     * Marks are overwritten on each scratch hit and dropped by cleanupScratchMarks once this many
     * ticks have passed.
     */
    private static final int SCRATCH_MARK_DURATION_TICKS = 240;
    /**
     * A new block against the same attacker refreshes the expiry to this many ticks from that
     * block.
     */
    private static final int SHIELD_MARK_DURATION_TICKS = 140;
    /**
     * Added once per qualifying hit, and again for each tick where health loss under a tracked
     * status is observed.
     */
    private static final int WOLF_BITE_DURATION_TICKS = 40;
    private static final int WOLF_BITE_DAMAGE_INTERVAL_TICKS = 20;

    /**
     * Each of the two echoes deals half the hit, so together they repeat it once more: a 6-damage
     * hit queues two 3-damage echoes.
     */
    private static final float SCRATCH_DAMAGE_RATIO = 0.50f;
    /**
     * Scales the method_6063 value of the target: 20 gives 0.4 per bite tick, and anything below 5
     * falls to the 0.1 floor.
     */
    private static final float WOLF_BITE_DAMAGE_RATIO = 0.02f;
    private static final int WOLF_BITE_DAMAGE_PARTICLE_COUNT = 3;
    private static final int WOLF_BITE_CRIT_PARTICLE_COUNT = 2;
    private static final float WOLF_BITE_CRIT_PARTICLE_CHANCE = 0.35f;
    private static final int SCRATCH_CLAW_MARK_COUNT = 3;
    private static final int SCRATCH_CRIT_PARTICLES_PER_MARK = 2;
    private static final double SCRATCH_CLAW_MARK_SPACING = 0.18;
    private static final double SCRATCH_CLAW_MARK_VERTICAL_STEP = 0.12;
    private static final double SCRATCH_SWEEP_FORWARD_OFFSET = 0.18;
    private static final int WATCHFUL_SHIELD_HEART_PARTICLE_COUNT = 1;
    private static final int WATCHFUL_SHIELD_HAPPY_PARTICLE_COUNT = 3;
    /**
     * Counts distinct attackers one holder is watching, not blocks; refreshing an existing watch
     * is allowed at the cap.
     */
    private static final int WATCHFUL_SHIELD_MAX_TARGETS = 5;
    private static final float WATCHFUL_SHIELD_HEAL_AMOUNT = 0.50f;

    /**
     * Drained from the end in serverTick so removals don't shift entries not yet visited.
     */
    private final List<ScratchEchoHit> pendingScratchHits = new ArrayList<>();
    /**
     * Keyed by target UUID; only one mark per target is kept.
     */
    private final Map<UUID, ScratchMark> scratchMarks = new HashMap<>();
    /**
     * Keyed by target UUID; an entry exists only while a bite is running.
     */
    private final Map<UUID, WolfBiteState> wolfBiteStates = new HashMap<>();
    // Tick on which the entity's health loss was caused by a hit already accounted for
    private final Map<UUID, Long> wolfBiteObservationSkipTicks = new HashMap<>();
    /**
     * Keyed by attacker UUID; each list holds at most one watch per shield holder because blocks
     * refresh existing entries.
     */
    private final Map<UUID, List<ShieldWatch>> watchfulShieldMarks = new HashMap<>();
    // Guards against our own damage re-triggering the effects
    private boolean applyingScratchEcho;
    private boolean applyingWolfBiteDamage;

    private CustomCombatManager() {
    }

    /**
     * Hooks the damage and tick callbacks and registers the creative books; nothing here runs
     * until this is called.
     */
    public void register() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register(this::afterDamage);
        ServerTickEvents.END_SERVER_TICK.register(this::serverTick);
        RewardBookHelper.registerCreativeBooks();
    }

    private void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked) {
        if (!(entity.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Echoes use the larger of the pre- and post-reduction amounts: a hit of 8 reduced to 5
        // queues two echoes of 4.
        float effectiveDamage = Math.max(baseDamageTaken, damageTaken);
        // Runs before the blocked check, so a watched attacker still heals its watchers when
        // damaged through a partial block, as long as some damage landed.
        if (damageTaken > 0) {
            healWatchfulShieldHolders(serverWorld.method_8503(), entity);
        }

        // Blocked hits only feed the shield link; they never start echoes or bites.
        if (blocked) {
            handleWatchfulShieldBlock(entity, source);
            return;
        }

        class_1799 attackStack = resolveAttackStack(source);

        // Damage with no attacker entity while the target has a tracked status is treated as
        // damage over time and ignored, so burning cannot spawn echoes or bites.
        if (isTrackedDotDamage(source, entity) || effectiveDamage <= 0) {
            return;
        }

        // Echo damage is excluded so echoes don't spawn more echoes; an echo can still add bite
        // time below, since that branch only checks the bite flag.
        if (!applyingScratchEcho && !applyingWolfBiteDamage
                && RewardBookHelper.canScratchActivate(attackStack)) {
            markScratchTarget(entity, source.method_5529());
            scheduleScratchEchoes(entity, source.method_5529(), effectiveDamage * SCRATCH_DAMAGE_RATIO);
        }

        if (!applyingWolfBiteDamage && RewardBookHelper.canBleedingActivate(attackStack, serverWorld.method_30349())) {
            addWolfBiteDuration(entity, source.method_5529(), WOLF_BITE_DURATION_TICKS);
        }

        // Placed after addWolfBiteDuration so a freshly bitten target also gets the skip, and this
        // hit's health drop is not read as damage-over-time loss.
        skipWolfBiteObservationThisTick(entity);
    }

    /** A hit already accounted for is not counted again as health lost to a damage over time effect. */
    private void skipWolfBiteObservationThisTick(class_1309 entity) {
        // Does nothing for targets without a running bite, so the skip map only holds bitten
        // entities.
        if (wolfBiteStates.containsKey(entity.method_5667())) {
            wolfBiteObservationSkipTicks.put(entity.method_5667(), entity.method_37908().method_8510());
        }
    }

    /**
     * Links the blocking defender to a living attacker so later damage to that attacker heals the
     * defender; non-living or missing attackers are ignored.
     */
    private void handleWatchfulShieldBlock(class_1309 defender, class_1282 source) {
        class_1799 activeItem = defender.method_6030();
        if (activeItem.method_7960() || !RewardBookHelper.hasWatchfulShield(activeItem)) {
            return;
        }

        class_1297 attacker = source.method_5529();
        if (!(attacker instanceof class_1309 livingAttacker)) {
            return;
        }

        List<ShieldWatch> watches = watchfulShieldMarks.computeIfAbsent(livingAttacker.method_5667(), ignored -> new ArrayList<>());
        long expiryTick = livingAttacker.method_37908().method_8510() + SHIELD_MARK_DURATION_TICKS;
        boolean refreshed = false;

        // Refreshes the defender's existing watch in place so one attacker never holds duplicate
        // watches from the same holder.
        for (int i = 0; i < watches.size(); i++) {
            ShieldWatch watch = watches.get(i);
            if (!watch.holderUuid().equals(defender.method_5667())) {
                continue;
            }

            watches.set(i, new ShieldWatch(defender.method_37908().method_27983(), defender.method_5667(), expiryTick));
            refreshed = true;
            break;
        }

        // The cap is checked only for new links: a holder already watching five attackers can
        // refresh those but not add a sixth.
        if (!refreshed) {
            if (countActiveWatchfulShieldTargets(defender) >= WATCHFUL_SHIELD_MAX_TARGETS) {
                return;
            }
            watches.add(new ShieldWatch(defender.method_37908().method_27983(), defender.method_5667(), expiryTick));
        }
    }

    /**
     * Counts attacker lists containing an unexpired watch by this holder; the break makes each
     * attacker count once.
     */
    private int countActiveWatchfulShieldTargets(class_1309 holder) {
        int count = 0;
        long currentTick = holder.method_37908().method_8510();

        for (List<ShieldWatch> watches : watchfulShieldMarks.values()) {
            for (ShieldWatch watch : watches) {
                if (!watch.holderUuid().equals(holder.method_5667()) || watch.expiresAtTick() <= currentTick) {
                    continue;
                }

                count++;
                break;
            }
        }

        return count;
    }

    /**
     * Called when a damaged entity is a watched attacker: each live holder still raising the
     * shield heals 0.5, and expired or lost holders are pruned.
     */
    private void healWatchfulShieldHolders(MinecraftServer server, class_1309 damagedEntity) {
        List<ShieldWatch> watches = watchfulShieldMarks.get(damagedEntity.method_5667());
        if (watches == null || watches.isEmpty()) {
            return;
        }

        long currentTick = damagedEntity.method_37908().method_8510();
        Iterator<ShieldWatch> iterator = watches.iterator();
        while (iterator.hasNext()) {
            ShieldWatch watch = iterator.next();
            if (watch.expiresAtTick() <= currentTick) {
                iterator.remove();
                continue;
            }

            class_1309 holder = findLivingEntity(server, watch.worldKey(), watch.holderUuid());
            if (holder == null || !holder.method_5805() || holder.method_31481()) {
                iterator.remove();
                continue;
            }

            // A holder who has lowered the shield keeps the watch but gets no heal from this hit.
            if (!isActivelyUsingWatchfulShield(holder)) {
                continue;
            }

            holder.method_6025(WATCHFUL_SHIELD_HEAL_AMOUNT);
            spawnWatchfulShieldHealParticles(holder);
        }

        // Drops the attacker's key once no watches remain, keeping the map small.
        if (watches.isEmpty()) {
            watchfulShieldMarks.remove(damagedEntity.method_5667());
        }
    }

    /**
     * Requires both that the holder is mid-use and that the used stack carries the watchful
     * shield.
     */
    private boolean isActivelyUsingWatchfulShield(class_1309 holder) {
        if (!holder.method_6115()) {
            return false;
        }

        class_1799 activeItem = holder.method_6030();
        return !activeItem.method_7960() && RewardBookHelper.hasWatchfulShield(activeItem);
    }

    /**
     * Non-positive echoes are dropped; the delay is clamped to at least 1 so the echo always fires
     * on a later server tick.
     */
    private void scheduleScratchEcho(class_1309 target, class_1297 attacker, float echoDamage, int delayTicks) {
        if (echoDamage <= 0) {
            return;
        }

        // Only UUIDs are stored; the attacker is looked up again when the echo fires and may be
        // gone by then.
        UUID attackerUuid = attacker != null ? attacker.method_5667() : null;
        pendingScratchHits.add(new ScratchEchoHit(
            target.method_37908().method_27983(),
            target.method_5667(),
            attackerUuid,
            echoDamage,
            Math.max(1, delayTicks)
        ));
    }

    private void scheduleScratchEchoes(class_1309 target, class_1297 attacker, float echoDamage) {
        scheduleScratchEcho(target, attacker, echoDamage, SCRATCH_FIRST_ECHO_DELAY_TICKS);
        scheduleScratchEcho(target, attacker, echoDamage, SCRATCH_SECOND_ECHO_DELAY_TICKS);
    }

    /**
     * Replaces any earlier mark on the target with a fresh expiry and the new attacker.
     */
    private void markScratchTarget(class_1309 target, class_1297 attacker) {
        UUID attackerUuid = attacker != null ? attacker.method_5667() : null;
        scratchMarks.put(target.method_5667(), new ScratchMark(
            target.method_37908().method_27983(),
            attackerUuid,
            target.method_37908().method_8510() + SCRATCH_MARK_DURATION_TICKS
        ));
    }

    private ScratchMark getActiveScratchMark(class_1309 target) {
        ScratchMark mark = scratchMarks.get(target.method_5667());
        if (mark == null) {
            return null;
        }

        if (!mark.worldKey().equals(target.method_37908().method_27983())
                || mark.expiresAtTick() <= target.method_37908().method_8510()) {
            scratchMarks.remove(target.method_5667());
            return null;
        }

        return mark;
    }

    /**
     * True when method_5809 holds or either of the two status effects is present; the same test
     * decides whether bite time is extended by observed health loss.
     */
    private boolean isTrackedDotStatus(class_1309 target) {
        return target.method_5809()
            || target.method_6059(class_1294.field_5920)
            || target.method_6059(class_1294.field_5899);
    }

    /**
     * Needs both a missing attacker entity and a tracked status, so a burning target hit by an
     * attacker still counts as a normal hit.
     */
    private boolean isTrackedDotDamage(class_1282 source, class_1309 target) {
        return source.method_5529() == null
            && (target.method_5809()
            || target.method_6059(class_1294.field_5920)
            || target.method_6059(class_1294.field_5899));
    }

    private void serverTick(MinecraftServer server) {
        if (!pendingScratchHits.isEmpty()) {
            // A delay of 10 is lowered to 9, 8 … 1 over nine ticks and fires on the tenth, when
            // ticksRemaining is 1; records are immutable, so each step replaces the entry.
            for (int i = pendingScratchHits.size() - 1; i >= 0; i--) {
                ScratchEchoHit hit = pendingScratchHits.get(i);
                if (hit.ticksRemaining() > 1) {
                    pendingScratchHits.set(i, new ScratchEchoHit(
                        hit.worldKey(),
                        hit.targetUuid(),
                        hit.attackerUuid(),
                        hit.damage(),
                        hit.ticksRemaining() - 1
                    ));
                } else {
                    applyScratchEcho(server, hit);
                    pendingScratchHits.remove(i);
                }
            }
        }

        // Expires watches on each tick even if the attacker is never hit again, and drops empty
        // lists.
        if (!watchfulShieldMarks.isEmpty()) {
            Iterator<Map.Entry<UUID, List<ShieldWatch>>> iterator = watchfulShieldMarks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, List<ShieldWatch>> entry = iterator.next();
                entry.getValue().removeIf(watch -> {
                    class_3218 world = server.method_3847(watch.worldKey());
                    return world == null || watch.expiresAtTick() <= world.method_8510();
                });
                if (entry.getValue().isEmpty()) {
                    iterator.remove();
                }
            }
        }

        // Runs after the echoes above, so echoes fired this tick already see the current bite
        // state.
        cleanupScratchMarks(server);
        tickWolfBiteStates(server);
    }

    private void cleanupScratchMarks(MinecraftServer server) {
        if (scratchMarks.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, ScratchMark>> iterator = scratchMarks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ScratchMark> entry = iterator.next();
            class_3218 world = server.method_3847(entry.getValue().worldKey());
            if (world == null || entry.getValue().expiresAtTick() <= world.method_8510()) {
                iterator.remove();
            }
        }
    }

    /**
     * Per target per tick: extend the bite if health dropped under a tracked status, deal damage
     * every 20 ticks, count down, then clear the effect or store the new state.
     */
    private void tickWolfBiteStates(MinecraftServer server) {
        if (wolfBiteStates.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, WolfBiteState>> iterator = wolfBiteStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, WolfBiteState> entry = iterator.next();
            UUID targetUuid = entry.getKey();
            WolfBiteState state = entry.getValue();
            class_1309 target = findLivingEntity(server, state.worldKey(), targetUuid);
            // Unfound, dead or removed targets lose both their bite state and their skip tick.
            if (target == null || !target.method_5805() || target.method_31481()) {
                wolfBiteObservationSkipTicks.remove(targetUuid);
                iterator.remove();
                continue;
            }

            long currentTick = target.method_37908().method_8510();
            boolean underTrackedDot = isTrackedDotStatus(target);
            float currentHealth = target.method_6032();
            Long skipTick = wolfBiteObservationSkipTicks.get(targetUuid);
            // Only a skip recorded for this exact tick counts; an older value is ignored.
            boolean shouldSkipThisTick = skipTick != null && skipTick == currentTick;
            int remainingTicks = state.remainingTicks();
            float lostHealth = state.lastHealth() - currentHealth;

            // The status from the previous tick also counts, so loss on the tick a burn ends still
            // extends the bite.
            if (!shouldSkipThisTick && lostHealth > 0.0f && (underTrackedDot || state.underTrackedDot())) {
                remainingTicks += WOLF_BITE_DURATION_TICKS;
            }

            // A fresh 40-tick bite starts at 20: it deals damage on tick 20, resets to 20, deals
            // damage again on tick 40 and then clears, giving two bites in all.
            int ticksUntilDamage = state.ticksUntilDamage() - 1;
            if (ticksUntilDamage <= 0 && remainingTicks > 0) {
                applyWolfBiteDamage(target);
                ticksUntilDamage = WOLF_BITE_DAMAGE_INTERVAL_TICKS;
            }

            // Decremented after the damage check, so the last remaining tick can still deal
            // damage.
            remainingTicks--;
            if (remainingTicks <= 0) {
                clearWolfBiteEffect(target);
                wolfBiteObservationSkipTicks.remove(targetUuid);
                iterator.remove();
                continue;
            }

            // The effect is reapplied every tick so its shown duration follows remainingTicks,
            // including extensions.
            syncWolfBiteEffect(target, remainingTicks);
            // lastHealth is read after this tick's bite, so next tick's loss check does not count
            // the bite itself.
            entry.setValue(new WolfBiteState(
                target.method_37908().method_27983(),
                state.attackerUuid(),
                remainingTicks,
                ticksUntilDamage,
                target.method_6032(),
                underTrackedDot
            ));
        }
    }

    /**
     * Stacks onto a running bite in the same world; the damage countdown is kept so repeated hits
     * do not delay the next bite tick, and the attacker is replaced only by a non-null one.
     */
    private void addWolfBiteDuration(class_1309 target, class_1297 attacker, int extraTicks) {
        UUID attackerUuid = attacker != null ? attacker.method_5667() : null;
        WolfBiteState state = wolfBiteStates.get(target.method_5667());
        int totalTicks;

        if (state != null && state.worldKey().equals(target.method_37908().method_27983())) {
            totalTicks = state.remainingTicks() + extraTicks;
            wolfBiteStates.put(target.method_5667(), new WolfBiteState(
                target.method_37908().method_27983(),
                attackerUuid != null ? attackerUuid : state.attackerUuid(),
                totalTicks,
                state.ticksUntilDamage(),
                target.method_6032(),
                state.underTrackedDot()
            ));
        } else {
            // A target with no bite, or one whose stored world differs, starts fresh with a full
            // 20-tick wait before the first damage.
            totalTicks = extraTicks;
            wolfBiteStates.put(target.method_5667(), new WolfBiteState(
                target.method_37908().method_27983(),
                attackerUuid,
                totalTicks,
                WOLF_BITE_DAMAGE_INTERVAL_TICKS,
                target.method_6032(),
                isTrackedDotStatus(target)
            ));
        }

        syncWolfBiteEffect(target, totalTicks);
    }

    private void applyWolfBiteDamage(class_1309 target) {
        if (!(target.method_37908() instanceof class_3218 world)) {
            return;
        }

        // Floor of 0.1 keeps low values from dealing almost nothing.
        float damage = Math.max(0.1f, target.method_6063() * WOLF_BITE_DAMAGE_RATIO);
        // The flag is cleared in finally so a failing damage call cannot leave echoes and bites
        // blocked for good.
        applyingWolfBiteDamage = true;
        try {
            target.method_5643(world.method_48963().method_48831(), damage);
        } finally {
            applyingWolfBiteDamage = false;
        }

        spawnWolfBiteParticles(world, target);
        // Records this tick so the bite's own health loss is not observed as damage over time.
        wolfBiteObservationSkipTicks.put(target.method_5667(), target.method_37908().method_8510());
    }

    private void spawnWolfBiteParticles(class_3218 world, class_1309 target) {
        double x = target.method_23317();
        double y = target.method_23323(0.5);
        double z = target.method_23321();
        // Spread grows with method_17681 and method_17682 but never drops below 0.12.
        double horizontalSpread = Math.max(0.12, target.method_17681() * 0.25);
        double verticalSpread = Math.max(0.12, target.method_17682() * 0.20);

        world.method_14199(class_2398.field_11209, x, y, z, WOLF_BITE_DAMAGE_PARTICLE_COUNT,
            horizontalSpread, verticalSpread, horizontalSpread, 0.0);
        // Roughly one bite tick in three also shows the extra particles.
        if (world.method_8409().method_43057() < WOLF_BITE_CRIT_PARTICLE_CHANCE) {
            world.method_14199(class_2398.field_11205, x, y, z, WOLF_BITE_CRIT_PARTICLE_COUNT,
                horizontalSpread, verticalSpread, horizontalSpread, 0.0);
        }
    }

    /**
     * A non-positive duration removes the effect instead of applying a zero-length one.
     */
    private void syncWolfBiteEffect(class_1309 target, int remainingTicks) {
        if (remainingTicks <= 0) {
            clearWolfBiteEffect(target);
            return;
        }

        target.method_6092(new class_1293(
            ModEffects.WOLF_BITE,
            remainingTicks,
            0,
            false,
            true,
            true
        ));
    }

    private void clearWolfBiteEffect(class_1309 target) {
        target.method_6016(ModEffects.WOLF_BITE);
    }

    /**
     * Fires a queued echo; the target, its world and the attacker are all looked up again, and a
     * missing target or world drops the echo silently.
     */
    private void applyScratchEcho(MinecraftServer server, ScratchEchoHit hit) {
        class_1309 target = findLivingEntity(server, hit.worldKey(), hit.targetUuid());
        if (target == null || !target.method_5805() || target.method_31481()) {
            return;
        }

        class_3218 world = server.method_3847(hit.worldKey());
        if (world == null) {
            return;
        }

        class_1297 attacker = hit.attackerUuid() != null ? findEntity(world, hit.attackerUuid()) : null;
        // Attributes the echo to the attacker when it is still found: one source kind for
        // class_1657, another for other class_1309, otherwise the same source the bite uses.
        class_1282 damageSource = attacker instanceof class_1657 player
            ? world.method_48963().method_48802(player)
            : attacker instanceof class_1309 living
                ? world.method_48963().method_48812(living)
                : world.method_48963().method_48831();

        // Set only around the damage call so the afterDamage callback it causes skips the scratch
        // branch.
        applyingScratchEcho = true;
        boolean damaged;
        try {
            damaged = target.method_5643(damageSource, hit.damage());
        } finally {
            applyingScratchEcho = false;
        }

        // Particles and the observation skip apply only when the damage call reports success.
        if (damaged) {
            spawnScratchEchoParticles(world, target, attacker);
            skipWolfBiteObservationThisTick(target);
        }
    }

    /**
     * Draws a sweep ahead of the target along the attacker-to-target direction and three claw
     * marks across it.
     */
    private void spawnScratchEchoParticles(class_3218 world, class_1309 target, class_1297 attacker) {
        double targetX = target.method_23317();
        double targetY = target.method_23323(0.55);
        double targetZ = target.method_23321();
        double dirX = 0.0;
        double dirZ = 1.0;

        if (attacker != null) {
            double dx = targetX - attacker.method_23317();
            double dz = targetZ - attacker.method_23321();
            double length = Math.sqrt(dx * dx + dz * dz);
            // With no attacker, or one directly above or below the target, the horizontal length
            // is near zero and the default direction (0, 1) is kept.
            if (length > 0.0001) {
                dirX = dx / length;
                dirZ = dz / length;
            }
        }

        // Rotates the direction 90 degrees: for direction (1, 0) the perpendicular is (0, 1), so
        // claw marks line up along z.
        double perpX = -dirZ;
        double perpZ = dirX;

        double sweepX = targetX + dirX * SCRATCH_SWEEP_FORWARD_OFFSET;
        double sweepZ = targetZ + dirZ * SCRATCH_SWEEP_FORWARD_OFFSET;
        world.method_14199(class_2398.field_11227, sweepX, targetY, sweepZ, 1, 0.0, 0.0, 0.0, 0.0);

        double halfSpan = SCRATCH_CLAW_MARK_SPACING;
        for (int i = 0; i < SCRATCH_CLAW_MARK_COUNT; i++) {
            // Offsets run -0.18, 0, +0.18 along the perpendicular, with heights -0.12, 0, +0.12,
            // making a slanted three-line scratch.
            double lineOffset = -halfSpan + i * SCRATCH_CLAW_MARK_SPACING;
            double markX = targetX + perpX * lineOffset;
            double markY = targetY + (i - 1) * SCRATCH_CLAW_MARK_VERTICAL_STEP;
            double markZ = targetZ + perpZ * lineOffset;
            world.method_14199(class_2398.field_11205, markX, markY, markZ, SCRATCH_CRIT_PARTICLES_PER_MARK,
                0.03, 0.03, 0.03, 0.0);
        }

        world.method_14199(class_2398.field_11209, targetX, targetY, targetZ, 2,
            0.12, 0.12, 0.12, 0.0);
    }

    private void spawnWatchfulShieldHealParticles(class_1309 holder) {
        if (!(holder.method_37908() instanceof class_3218 world)) {
            return;
        }

        double x = holder.method_23317();
        double y = holder.method_23323(0.8);
        double z = holder.method_23321();
        double horizontalSpread = Math.max(0.12, holder.method_17681() * 0.18);
        double verticalSpread = Math.max(0.08, holder.method_17682() * 0.10);

        world.method_14199(class_2398.field_11201, x, y, z, WATCHFUL_SHIELD_HEART_PARTICLE_COUNT,
            horizontalSpread, verticalSpread, horizontalSpread, 0.0);
        // The second burst sits 0.12 below the first.
        world.method_14199(class_2398.field_11211, x, y - 0.12, z, WATCHFUL_SHIELD_HAPPY_PARTICLE_COUNT,
            horizontalSpread, verticalSpread, horizontalSpread, 0.0);
    }

    /**
     * Prefers the stack carried by the damage source, then the living attacker's method_59958
     * stack, then class_1799.field_8037, so callers always get a non-null stack.
     */
    private class_1799 resolveAttackStack(class_1282 source) {
        class_1799 stack = source.method_60948();
        if (stack != null && !stack.method_7960()) {
            return stack;
        }

        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living) {
            class_1799 weapon = living.method_59958();
            if (!weapon.method_7960()) {
                return weapon;
            }
        }

        return class_1799.field_8037;
    }

    /**
     * Returns null when the world key resolves to no world or the entity found is not a
     * class_1309.
     */
    private class_1309 findLivingEntity(MinecraftServer server, class_5321<class_1937> worldKey, UUID uuid) {
        class_3218 world = server.method_3847(worldKey);
        if (world == null) {
            return null;
        }

        class_1297 entity = findEntity(world, uuid);
        return entity instanceof class_1309 living ? living : null;
    }

    private class_1297 findEntity(class_3218 world, UUID uuid) {
        return world.method_14190(uuid);
    }

    /**
     * One queued echo; ticksRemaining is at least 1 and attackerUuid may be null.
     */
    private record ScratchEchoHit(
        class_5321<class_1937> worldKey,
        UUID targetUuid,
        UUID attackerUuid,
        float damage,
        int ticksRemaining
    ) {
    }

    private record ScratchMark(
        class_5321<class_1937> worldKey,
        UUID attackerUuid,
        long expiresAtTick
    ) {
    }

    /**
     * lastHealth is the health seen at the end of the previous tick, and underTrackedDot is
     * whether a tracked status was present then.
     */
    private record WolfBiteState(
        class_5321<class_1937> worldKey,
        UUID attackerUuid,
        int remainingTicks,
        int ticksUntilDamage,
        float lastHealth,
        boolean underTrackedDot
    ) {
    }

    /**
     * One holder's link to an attacker, keyed in the map by the attacker's UUID.
     */
    private record ShieldWatch(
        class_5321<class_1937> worldKey,
        UUID holderUuid,
        long expiresAtTick
    ) {
    }
}
