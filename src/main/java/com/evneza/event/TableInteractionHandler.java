/*
 * Lets players place food on tables, eat it from there, knock it back off, and open or close a
 * shop by clicking a banner. The use-block callback places one held food item per click as a
 * display item entity in the next free table slot. The attack-block callback turns a slot's food
 * back into a normal dropped item. Meals are driven by TableEatInputPayload messages from the
 * client and by serverTick, which must run every server tick. Both share three static maps keyed
 * by player UUID: the table each player is holding use on, the meal in progress, and a retry
 * cooldown.
 */
package com.evneza.event;

import com.evneza.manager.PlayerMealRewardManager;
import com.evneza.manager.ShopManager;
import com.evneza.manager.TableData;
import com.evneza.network.TableEatInputPayload;
import com.evneza.util.AdvancementHelper;
import com.evneza.util.TableUtil;
import com.evneza.util.WorldPos;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2185;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2546;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4174;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * One class serves both callbacks through the two interact overloads: the one taking a hit result
 * handles use, and the one taking a position and direction handles attack.
 */
public class TableInteractionHandler implements UseBlockCallback, AttackBlockCallback {

    /**
     * A meal completes on the 24th serverTick after it starts, because ticksLeft is decremented
     * once per tick and the food is eaten when it reaches 0.
     */
    private static final int PLAYER_EAT_DURATION_TICKS = 24; // ~1.2s
    /**
     * Set after each finished meal; the restart loop in serverTick then skips that player for the
     * next 49 ticks.
     */
    private static final int POST_MEAL_MESSAGE_GRACE_TICKS = 50; // +2.5s
    /**
     * Set when a not-hungry message is shown, so a held use repeats that message at most once per
     * 30 ticks through the restart loop.
     */
    private static final int NOT_HUNGRY_MESSAGE_COOLDOWN_TICKS = 30;
    /**
     * At most one meal in progress per player; each tick the entry is replaced with a copy whose
     * ticksLeft is one lower.
     */
    private static final Map<UUID, PendingTableEat> PENDING_TABLE_EATS = new HashMap<>();
    /**
     * Table each player's client reports holding use on; filled and cleared only by
     * handleTableEatInput and by serverTick when the player or world is gone.
     */
    private static final Map<UUID, WorldPos> ACTIVE_TABLE_EAT_TARGETS = new HashMap<>();
    /**
     * Ticks left before the restart loop may start another meal for a player; entries are dropped
     * when they reach 0.
     */
    private static final Map<UUID, Integer> TABLE_EAT_RETRY_COOLDOWNS = new HashMap<>();
    /**
     * Per-slot offsets from the block centre, indexed by slot, so slots 0 to 2 are the only valid
     * ones. Example for a table at x=10, z=-3: slot 0 sits at x 10.3, slot 2 at z -2.25.
     */
    public static final double[] FOOD_SLOT_OFFSET_X = { -0.20D, 0.20D, 0.0D };
    public static final double[] FOOD_SLOT_OFFSET_Z = { 0.0D, 0.0D, 0.25D };

    /**
     * Must run before any client sends TableEatInputPayload, or the server has no codec or
     * receiver for it.
     */
    public static void registerNetworking() {
        PayloadTypeRegistry.playC2S().register(TableEatInputPayload.ID, TableEatInputPayload.CODEC);
        // Handling is deferred through context.server().execute, so the static HashMaps, which
        // serverTick also iterates, are touched from the server's task queue rather than the
        // network thread.
        ServerPlayNetworking.registerGlobalReceiver(TableEatInputPayload.ID,
                (payload, context) -> context.server().execute(() -> handleTableEatInput(context.player(), payload)));
    }

    /**
     * Early exits return field_5811; field_5812 is returned only when the click placed food,
     * toggled or registered a flag, or found food to reclaim.
     */
    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (world.field_9236)
            return class_1269.field_5811;
        if (hand != class_1268.field_5808)
            return class_1269.field_5811;

        class_3218 serverWorld = (class_3218) world;
        class_2338 pos = hitResult.method_17777();
        class_2680 state = serverWorld.method_8320(pos);

        // ── Flag interaction: open/close shop ────────────────────
        if (state.method_26204() instanceof class_2185 banner) {
            // Only banners of colour field_7942 (counted as open) or field_7947 (counted as
            // closed) act as shop flags; other banners are ignored.
            var color = banner.method_9303();
            if (color == class_1767.field_7942 || color == class_1767.field_7947) {
                return handleFlagInteract(player, serverWorld, pos, state, color);
            }
            return class_1269.field_5811;
        }

        if (!TableUtil.isValidTable(serverWorld, pos))
            return class_1269.field_5811;

        // A table record is created on any use of a valid table, even when the click is then
        // ignored.
        TableData table = ShopManager.INSTANCE.getOrCreateTable(serverWorld, pos);
        class_1799 handStack = player.method_5998(hand);

        // Empty hand: consume the click only when there is food to reclaim.
        if (handStack.method_7960()) {
            // Consuming the click does nothing more here; eating is started only through
            // handleTableEatInput and the restart loop in serverTick.
            return table.findReclaimableFoodSlot() >= 0 ? class_1269.field_5812 : class_1269.field_5811;
        }
        // Only accept food.
        if (handStack.method_57353().method_57829(class_9334.field_50075) == null) {
            return class_1269.field_5811;
        }

        // Find empty food slot.
        int slot = table.findEmptyFoodSlot();
        // The returned slot indexes the offset arrays, so it must be 0, 1 or 2.
        if (slot < 0)
            return class_1269.field_5811; // all slots taken

        // toPlace is the stack from method_7971(1). It becomes the display entity's stack, and a
        // copy of it becomes the slot's recorded stack.
        class_1799 toPlace = handStack.method_7971(1);

        double offX = FOOD_SLOT_OFFSET_X[slot];
        double offZ = FOOD_SLOT_OFFSET_Z[slot];
        class_1542 item = new class_1542(serverWorld,
                pos.method_10263() + 0.5 + offX,
                pos.method_10264() + 0.15D,
                pos.method_10260() + 0.5 + offZ,
                toPlace);
        // The display entity gets Short.MAX_VALUE, zero motion and a flag set true;
        // releaseFoodAsPickup uses 10, upward motion and false to turn it back into an ordinary
        // drop.
        item.method_6982(Short.MAX_VALUE);
        item.method_18800(0, 0, 0);
        item.method_5875(true);
        // Tag built from the table coordinates, e.g. evneza_table_food:10,64,-3 for a table at 10,
        // 64, -3.
        item.method_5780("evneza_table_food:" + pos.method_10263() + "," + pos.method_10264() + ","
                + pos.method_10260());
        serverWorld.method_8649(item);

        // Track the displayed food for this slot.
        table.displayItemUuids[slot] = item.method_5667();
        // The three per-slot arrays stay in step: the entity UUID, the stack copy used when the
        // entity cannot be found, and a claimed flag reset to false.
        table.displayItemStacks[slot] = toPlace.method_7972();
        table.displayItemClaimed[slot] = false;

        serverWorld.method_8396(null, pos, class_3417.field_15197, class_3419.field_15248, 0.5f, 1.4f);
        return class_1269.field_5812;
    }

    /**
     * Lets a player with an empty hand knock food off a table by attacking it, one slot per
     * attack.
     */
    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        if (world.field_9236)
            return class_1269.field_5811;
        if (hand != class_1268.field_5808 || !player.method_6047().method_7960())
            return class_1269.field_5811;
        if (!TableUtil.isValidTable(world, pos))
            return class_1269.field_5811;

        class_3218 serverWorld = (class_3218) world;
        // Uses getTable and returns field_5811 on null, so attacking a table without a record
        // creates nothing.
        TableData table = ShopManager.INSTANCE.getTable(new WorldPos(serverWorld.method_27983(), pos.method_10062()));
        if (table == null)
            return class_1269.field_5811;

        int slot = table.findReclaimableFoodSlot();
        if (slot < 0)
            return class_1269.field_5811;

        // The release sound is pitched lower (0.9) than the placement sound (1.4), so the two
        // actions sound different.
        releaseFoodAsPickup(serverWorld, pos, table, slot);
        serverWorld.method_8396(null, pos, class_3417.field_15197, class_3419.field_15248, 0.5f, 0.9f);
        return class_1269.field_5812;
    }

    // ─── Flag interaction ─────────────────────────────────────────────────────

    private class_1269 handleFlagInteract(class_1657 player, class_3218 world, class_2338 pos,
                                          class_2680 state, class_1767 currentColor) {
        // The first click on an unregistered flag only records its present colour; later clicks
        // toggle the colour and rewrite the registry.
        WorldPos wp = new WorldPos(world.method_27983(), pos.method_10062());
        boolean currentlyOpen = currentColor == class_1767.field_7942;

        // No block change on the first click, so an open flag stays open and the player gets the
        // activated message instead of a toggle.
        if (!ShopManager.INSTANCE.isFlagRegistered(wp)) {
            // First time: register the flag with its current state.
            ShopManager.INSTANCE.registerFlag(world, pos, currentlyOpen);
            player.method_7353(class_2561.method_43471(
                    currentlyOpen ? "evneza.flag.activated_open" : "evneza.flag.activated_closed"), true);
            world.method_8396(null, pos, class_3417.field_14808, class_3419.field_15245, 1.0f, 1.0f);
            if (currentlyOpen) {
                grantNewShopAdvancement(player);
            }
            return class_1269.field_5812;
        }

        // Toggle color and sync registry.
        boolean newOpen = !currentlyOpen;
        // The block state is swapped before registerFlag, so the registry records the colour now
        // in the world.
        class_2680 newState = swapBannerColor(state, newOpen);
        world.method_8501(pos, newState);
        ShopManager.INSTANCE.registerFlag(world, pos, newOpen);
        player.method_7353(class_2561.method_43471(newOpen ? "evneza.flag.open" : "evneza.flag.closed"), true);
        world.method_8396(null, pos, class_3417.field_14808, class_3419.field_15245, 1.0f,
                newOpen ? 1.2f : 0.8f);
        // The advancement is granted on every open, both at first registration and on each toggle
        // to open.
        if (newOpen) {
            grantNewShopAdvancement(player);
        }
        return class_1269.field_5812;
    }

    // ─── Server tick: table meals ─────────────────────────────────────────────

    /**
     * Advances pending table meals and starts new ones for players holding use on a table.
     */
    public static void serverTick(MinecraftServer server) {
        // Cooldowns are counted down before meals are processed, so a cooldown set this tick keeps
        // its full value until the next one.
        tickRetryCooldowns();

        // Exits that drop only the pending meal leave the player's target in
        // ACTIVE_TABLE_EAT_TARGETS, so the loop below may start a fresh meal on the same tick.
        Iterator<Map.Entry<UUID, PendingTableEat>> iter = PENDING_TABLE_EATS.entrySet().iterator();
        while (iter.hasNext()) {
            var entry = iter.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // A player or world that is gone also clears the player's target, because no later
            // check would remove it.
            if (player == null || player.method_31481() || !player.method_5805()) {
                iter.remove();
                ACTIVE_TABLE_EAT_TARGETS.remove(entry.getKey());
                continue;
            }

            PendingTableEat pending = entry.getValue();
            class_3218 world = server.method_3847(pending.tablePos.dimension);
            if (world == null) {
                iter.remove();
                ACTIVE_TABLE_EAT_TARGETS.remove(entry.getKey());
                continue;
            }

            TableData table = ShopManager.INSTANCE.getTable(pending.tablePos);
            if (table == null || pending.slot < 0 || pending.slot >= table.displayItemStacks.length) {
                iter.remove();
                continue;
            }

            var active = ACTIVE_TABLE_EAT_TARGETS.get(player.method_5667());
            // Ends the meal if the client stopped holding use, moved to another table, or now has
            // something in hand.
            if (active == null || !sameWorldPos(active, pending.tablePos) || !player.method_6047().method_7960()) {
                iter.remove();
                continue;
            }

            // The player must stay in the table's world and within 9.0 of the block centre by
            // method_5649, the same limit used when a meal starts.
            if (player.method_37908() != world
                    || player.method_5649(pending.tablePos.pos.method_10263() + 0.5,
                            pending.tablePos.pos.method_10264() + 0.5,
                            pending.tablePos.pos.method_10260() + 0.5) > 9.0D) {
                iter.remove();
                continue;
            }

            class_1799 current = table.displayItemStacks[pending.slot];
            // Ends the meal if the slot's food changed since it started, compared with
            // method_31577 against the copy saved in expectedStack.
            if (current == null || current.method_7960() || !class_1799.method_31577(current, pending.expectedStack)) {
                iter.remove();
                continue;
            }
            if (table.displayItemClaimed[pending.slot]) {
                iter.remove();
                continue;
            }

            class_4174 food = current.method_57353().method_57829(class_9334.field_50075);
            // Hunger is rechecked every tick; if it fails, the restart loop may try again and show
            // the not-hungry message.
            if (food == null || !player.method_7332(food.comp_2493())) {
                iter.remove();
                continue;
            }

            int nextTicks = pending.ticksLeft - 1;
            if (nextTicks > 0) {
                // Starting from 24, the eating sound plays when nextTicks is 20, 16, 12, 8 and 4,
                // so five times during a meal.
                if (nextTicks % 4 == 0) {
                    world.method_8396(null, pending.tablePos.pos, class_3417.field_20614,
                            class_3419.field_15248, 0.45f, 0.95f + world.field_9229.method_43057() * 0.12f);
                }
                entry.setValue(new PendingTableEat(pending.tablePos, pending.slot, pending.expectedStack, nextTicks));
                continue;
            }

            // The display entity is looked up before the slot is cleared, because the UUID is
            // needed to find it.
            class_1297 displayEntity = world.method_14190(table.displayItemUuids[pending.slot]);
            // Eats a copy, so the slot's stored stack is not changed before the slot is cleared
            // below; any remainder returned is handed to the player.
            class_1799 foodToEat = current.method_7972();
            class_1799 remainder = foodToEat.method_7910(world, player);
            if (!remainder.method_7960()) {
                player.method_7270(remainder);
            }

            if (displayEntity instanceof class_1542 itemEntity && !itemEntity.method_31481()) {
                itemEntity.method_31472();
            }

            // The slot is emptied even when no display entity was found, so it can take new food.
            table.displayItemUuids[pending.slot] = null;
            table.displayItemStacks[pending.slot] = null;
            table.displayItemClaimed[pending.slot] = false;

            AdvancementHelper.grant(player, "proper_table_manners");
            PlayerMealRewardManager.INSTANCE.applyRandomReward(player);
            world.method_8396(null,
                    pending.tablePos.pos,
                    class_3417.field_19149,
                    class_3419.field_15248,
                    0.45f,
                    0.95f + world.field_9229.method_43057() * 0.05f);
            iter.remove();
            // The cooldown keeps a still-held use from starting another meal right away in the
            // restart loop.
            TABLE_EAT_RETRY_COOLDOWNS.put(player.method_5667(), POST_MEAL_MESSAGE_GRACE_TICKS);
        }

        // Start eats for clients that are holding use-on-table and are waiting.
        for (var entry : ACTIVE_TABLE_EAT_TARGETS.entrySet()) {
            UUID playerUuid = entry.getKey();
            // A player already eating is left alone, so only one meal per player runs at a time.
            if (PENDING_TABLE_EATS.containsKey(playerUuid))
                continue;
            if (TABLE_EAT_RETRY_COOLDOWNS.getOrDefault(playerUuid, 0) > 0)
                continue;

            class_3222 player = server.method_3760().method_14602(playerUuid);
            if (player == null || player.method_31481() || !player.method_5805() || !player.method_6047().method_7960())
                continue;

            WorldPos target = entry.getValue();
            class_3218 world = server.method_3847(target.dimension);
            // Same world and distance rule as the meal loop; a target out of range is kept and
            // retried on later ticks.
            if (world == null || player.method_37908() != world || player.method_5649(target.pos.method_10263() + 0.5,
                    target.pos.method_10264() + 0.5, target.pos.method_10260() + 0.5) > 9.0D)
                continue;

            // Return value ignored: if no food or not hungry, the target stays and is retried next
            // tick, throttled only by the cooldown from the not-hungry message.
            startPendingEat(player, world, target.pos, true);
        }
    }

    /**
     * Handles each client report of holding or releasing use on a table; any failed check clears
     * both the target and the pending meal.
     */
    private static void handleTableEatInput(class_3222 player, TableEatInputPayload payload) {
        // Releasing use ends any meal at once, even on its last tick.
        if (!payload.holdingUse()) {
            ACTIVE_TABLE_EAT_TARGETS.remove(player.method_5667());
            PENDING_TABLE_EATS.remove(player.method_5667());
            return;
        }

        if (!player.method_6047().method_7960()) {
            ACTIVE_TABLE_EAT_TARGETS.remove(player.method_5667());
            PENDING_TABLE_EATS.remove(player.method_5667());
            return;
        }

        class_3218 world = player.method_51469();
        class_2338 pos = payload.tablePos();
        if (pos == null || player.method_5649(pos.method_10263() + 0.5,
                pos.method_10264() + 0.5,
                pos.method_10260() + 0.5) > 9.0D) {
            ACTIVE_TABLE_EAT_TARGETS.remove(player.method_5667());
            PENDING_TABLE_EATS.remove(player.method_5667());
            return;
        }
        if (!TableUtil.isValidTable(world, pos)) {
            ACTIVE_TABLE_EAT_TARGETS.remove(player.method_5667());
            PENDING_TABLE_EATS.remove(player.method_5667());
            return;
        }

        // The target is recorded before trying to start, so a failed start is retried by
        // serverTick while use is held.
        WorldPos target = new WorldPos(world.method_27983(), pos.method_10062());
        ACTIVE_TABLE_EAT_TARGETS.put(player.method_5667(), target);

        // A repeated report for the table already being eaten from leaves the countdown running; a
        // different table replaces the pending meal.
        PendingTableEat existing = PENDING_TABLE_EATS.get(player.method_5667());
        if (existing != null && sameWorldPos(existing.tablePos, target))
            return;

        startPendingEat(player, world, pos, true);
    }

    /**
     * Returns true only when a meal was queued; reclaimable food is read from the live display
     * entity if present, otherwise from the slot's stored stack.
     */
    private static boolean startPendingEat(class_3222 player, class_3218 world, class_2338 pos, boolean showNotHungryMessage) {
        TableData table = ShopManager.INSTANCE.getOrCreateTable(world, pos);
        int slot = table.findReclaimableFoodSlot();
        if (slot < 0)
            return false;

        class_1799 foodOnTable = class_1799.field_8037;
        class_1297 displayEntity = world.method_14190(table.displayItemUuids[slot]);
        if (displayEntity instanceof class_1542 itemEntity && !itemEntity.method_31481()) {
            foodOnTable = itemEntity.method_6983().method_7972();
        } else if (table.displayItemStacks[slot] != null && !table.displayItemStacks[slot].method_7960()) {
            // Fallback for tables whose display entity was removed/unloaded.
            foodOnTable = table.displayItemStacks[slot].method_7972();
        }

        if (foodOnTable.method_7960())
            return false;

        class_4174 food = foodOnTable.method_57353().method_57829(class_9334.field_50075);
        // No eating component, or a failed method_7332 check, is treated the same as not hungry.
        boolean canEat = food != null && player.method_7332(food.comp_2493());
        if (!canEat) {
            if (showNotHungryMessage) {
                player.method_7353(class_2561.method_43471("evneza.table.not_hungry"), true);
                // The message and its 30-tick cooldown are set together, so the restart loop
                // cannot repeat the message every tick.
                TABLE_EAT_RETRY_COOLDOWNS.put(player.method_5667(), NOT_HUNGRY_MESSAGE_COOLDOWN_TICKS);
            }
            return false;
        }

        // A copy of the food is saved so serverTick can detect if the slot's food is swapped
        // during the meal.
        PENDING_TABLE_EATS.put(player.method_5667(),
                new PendingTableEat(new WorldPos(world.method_27983(), pos.method_10062()), slot, foodOnTable.method_7972(),
                        PLAYER_EAT_DURATION_TICKS));
        world.method_8396(null, pos, class_3417.field_20614,
                class_3419.field_15248, 0.55f, 0.9f + world.field_9229.method_43057() * 0.1f);
        return true;
    }

    /**
     * Decrements every cooldown by one per call and removes it at 0; e.g. 50 set on tick T is
     * removed on tick T+50.
     */
    private static void tickRetryCooldowns() {
        Iterator<Map.Entry<UUID, Integer>> iterator = TABLE_EAT_RETRY_COOLDOWNS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                iterator.remove();
            } else {
                entry.setValue(remaining);
            }
        }
    }

    /**
     * Clears the slot first, then drops a normal item if a stack was found either from the live
     * entity or from the stored copy.
     */
    private static void releaseFoodAsPickup(class_3218 world, class_2338 pos, TableData table, int slot) {
        class_1799 stack = class_1799.field_8037;
        class_1297 displayEntity = world.method_14190(table.displayItemUuids[slot]);
        if (displayEntity instanceof class_1542 itemEntity && !itemEntity.method_31481()) {
            stack = itemEntity.method_6983().method_7972();
            itemEntity.method_31472();
        } else if (table.displayItemStacks[slot] != null && !table.displayItemStacks[slot].method_7960()) {
            stack = table.displayItemStacks[slot].method_7972();
        }

        // The slot is cleared even when no stack was found, so stale UUIDs from missing entities
        // do not keep the slot occupied.
        table.displayItemUuids[slot] = null;
        table.displayItemStacks[slot] = null;
        table.displayItemClaimed[slot] = false;

        if (stack.method_7960())
            return;

        double offX = FOOD_SLOT_OFFSET_X[slot];
        double offZ = FOOD_SLOT_OFFSET_Z[slot];
        class_1542 dropped = new class_1542(world,
                pos.method_10263() + 0.5 + offX,
                pos.method_10264() + 0.18D,
                pos.method_10260() + 0.5 + offZ,
                stack);
        // Short delay and a small upward pop at the slot's offset, so the food falls from the
        // table as a normal pickup.
        dropped.method_6982(10);
        dropped.method_5875(false);
        dropped.method_18800(0.0D, 0.08D, 0.0D);
        world.method_8649(dropped);
    }

    /**
     * Compares dimension and block position field by field.
     */
    private static boolean sameWorldPos(WorldPos a, WorldPos b) {
        return a.dimension.equals(b.dimension) && a.pos.equals(b.pos);
    }

    /**
     * Only class_3222 players can receive the advancement; other class_1657 instances are skipped.
     */
    private void grantNewShopAdvancement(class_1657 player) {
        if (player instanceof class_3222 sp) {
            AdvancementHelper.grant(sp, "new_shop_opens");
        }
    }

    // ─── Banner block color swap ──────────────────────────────────────────────

    private class_2680 swapBannerColor(class_2680 current, boolean toGreen) {
        var currentBlock = current.method_26204();
        // class_2546 and the other banner kind each map to their own pair of target blocks, and
        // each copies its own single property from the current state so that value carries over to
        // the new block.
        if (currentBlock instanceof class_2546) {
            var targetBlock = toGreen ? class_2246.field_10594 : class_2246.field_10139;
            return targetBlock.method_9564()
                    .method_11657(class_2741.field_12481, current.method_11654(class_2741.field_12481));
        } else {
            var targetBlock = toGreen ? class_2246.field_10198 : class_2246.field_10547;
            return targetBlock.method_9564()
                    .method_11657(class_2741.field_12532, current.method_11654(class_2741.field_12532));
        }
    }

    /**
     * Immutable meal state; ticksLeft counts down from PLAYER_EAT_DURATION_TICKS, and
     * expectedStack is the copy used to detect food changes.
     */
    private record PendingTableEat(WorldPos tablePos, int slot, class_1799 expectedStack, int ticksLeft) {
    }
}
