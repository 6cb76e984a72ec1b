/*
 * Runs the shops: flags that open or close a shop, the tables beside them, and the villager and
 * animal customers that walk to a table, ask for a food, eat what the player puts down and leave a
 * review or a reward. A rung bell gathers a shop's customers. Flags and the food on each table are
 * kept in EvneZaPersistentState, which is written back whenever they change and re-linked to the
 * tables as their chunks load.
 */
package com.evneza.manager;

import com.evneza.ModSounds;
import com.evneza.event.TableInteractionHandler;
import com.evneza.goal.AnimalCustomerGoal;
import com.evneza.goal.ShopVillagerGoal;
import com.evneza.item.RewardBookHelper;
import com.evneza.mixin.FoxEntityInvoker;
import com.evneza.mixin.MobEntityAccessor;
import com.evneza.util.AdvancementHelper;
import com.evneza.util.FoodTiers;
import com.evneza.util.TableUtil;
import com.evneza.util.WorldPos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1451;
import net.minecraft.class_1493;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4019;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ShopManager {
    /**
     * The single shared instance; the private constructor keeps it the only one, so every caller
     * reads and changes the same flags, tables and customers.
     */
    public static final ShopManager INSTANCE = new ShopManager();

    /** Customers and tables belong to a flag within this many blocks of it. */
    private static final double SHOP_RADIUS = 16.0D;
    /**
     * Tick counts, taken against the running ticks counter or a per-customer timer; at the game's
     * usual 20 ticks a second, 200 is ten seconds and 1200 is a minute.
     */
    private static final int VILLAGER_ROLL_INTERVAL_TICKS = 200;
    private static final int ANIMAL_ROLL_INTERVAL_TICKS = 1200;
    private static final int WAIT_FOR_FOOD_TICKS = 1200;
    private static final int EAT_TICKS = 40;
    private static final int REWARD_WAIT_TICKS = 1200;
    private static final int BELL_GATHER_TICKS = 200;
    /**
     * Percent chances, each tested as a draw of method_43048(100) falling below the value; 10
     * means draws 0 to 9 succeed.
     */
    private static final int SPECIAL_ORDER_CHANCE = 10;
    private static final int RARE_REVIEW_CHANCE = 3;
    private static final int ANIMAL_REWARD_CHANCE = 25;

    /**
     * Starts as a blank state and is replaced by loadPersistentState; stateLoaded only feeds
     * debugPersistenceStatus.
     */
    private EvneZaPersistentState state = new EvneZaPersistentState();
    private boolean stateLoaded;
    /**
     * Live table objects keyed by world and plate position; filled as players use tables or as
     * onChunkLoad rebuilds saved ones, while state.tables holds the saved copy.
     */
    private final Map<WorldPos, TableData> tables = new HashMap<>();
    /**
     * Villager customers by mob UUID; an entry lives from the roll or bell gathering until
     * tickVillagers lets it leave.
     */
    private final Map<UUID, VillagerAssignment> assignments = new HashMap<>();
    private final Map<UUID, AnimalAssignment> animalAssignments = new HashMap<>();
    /**
     * The reward stack an animal carries after eating, kept until a player claims it or
     * REWARD_WAIT runs out.
     */
    private final Map<UUID, class_1799> animalRewards = new HashMap<>();
    private final Map<UUID, BellGathering> bellGatherings = new HashMap<>();
    /**
     * UUIDs that already got a shop goal, so addGoal installs it only once per mob until a world
     * load clears the set.
     */
    private final Set<UUID> mobsWithGoal = new HashSet<>();
    /**
     * Players who get a chat line for each villager review.
     */
    private final Set<UUID> villagerReviewDebug = new HashSet<>();
    /**
     * One-shot overrides: the next roll that reads them is forced to succeed and then clears them.
     */
    private boolean nextSpecialOrder;
    private boolean nextAnimalReward;
    private boolean rareReviewTestMode;
    /**
     * Counts server ticks since start; serverTick uses it modulo the roll intervals.
     */
    private long ticks;

    /**
     * A mob walking to a rung bell; ticksLeft counts down and animal says which assignment map it
     * joins when the count ends.
     */
    private record BellGathering(WorldPos flagPos, class_2338 bellPos, boolean animal, int ticksLeft) {}

    private ShopManager() {
    }

    // ─── Flags ────────────────────────────────────────────────────────────────

    public boolean isFlagRegistered(WorldPos pos) {
        // A flag counts as registered whether it is open or closed.
        return state.flags.containsKey(pos);
    }

    public void registerFlag(class_3218 world, class_2338 pos, boolean open) {
        // Overwrites any earlier open or closed value for the same spot, then calls method_80 on
        // the state so the change is written back.
        state.flags.put(new WorldPos(world.method_27983(), pos), open);
        state.method_80();
    }

    /** A broken flag is forgotten; its customers are let go on the next tick. */
    public void notifyFlagDestroyed(class_3218 world, class_2338 pos) {
        // method_80 is called only when a flag was actually there to remove.
        if (state.flags.remove(new WorldPos(world.method_27983(), pos)) != null) {
            state.method_80();
        }
    }

    private boolean isOpen(WorldPos flagPos) {
        // A missing flag gives null, which this treats as closed, so customers of a broken flag
        // fail the isOpen test in the tick loops and leave.
        return Boolean.TRUE.equals(state.flags.get(flagPos));
    }

    // ─── Tables ───────────────────────────────────────────────────────────────

    public TableData getOrCreateTable(class_3218 world, class_2338 pos) {
        // TableData is built from its WorldPos on first use and reused after that.
        return tables.computeIfAbsent(new WorldPos(world.method_27983(), pos), TableData::new);
    }

    public TableData getTable(WorldPos pos) {
        return tables.get(pos);
    }

    /** The broken block is the plate or the fence under it; the food on the table drops and its customers leave. */
    public void notifyTableDestroyed(class_3218 world, class_2338 pos) {
        // First tries the broken position itself as the plate.
        WorldPos key = new WorldPos(world.method_27983(), pos);
        TableData table = tables.remove(key);
        if (table == null) {
            // Failing that, the plate one block up is tried, the case where the fence below it was
            // broken.
            key = new WorldPos(world.method_27983(), new class_2338(pos.method_10263(), pos.method_10264() + 1, pos.method_10260()));
            table = tables.remove(key);
        }
        if (table == null) return;

        // Each slot's display entity is removed and a copy of its stack is dropped at the table's
        // block centre, so the food is not lost with the table.
        for (int i = 0; i < table.displayItemStacks.length; i++) {
            if (world.method_14190(table.displayItemUuids[i]) instanceof class_1542 display) display.method_31472();
            if (table.displayItemStacks[i] != null && !table.displayItemStacks[i].method_7960()) {
                world.method_8649(new class_1542(world, key.pos.method_10263() + 0.5, key.pos.method_10264(),
                        key.pos.method_10260() + 0.5, table.displayItemStacks[i].method_7972()));
            }
        }
        WorldPos tablePos = key;
        // The && runs stopMob only for customers of this table; stopMob always returns true, so
        // each such entry is removed after its walk is stopped.
        assignments.entrySet().removeIf(e -> tablePos.equals(e.getValue().tablePos) && stopMob(world, e.getKey()));
        animalAssignments.entrySet().removeIf(e -> tablePos.equals(e.getValue().tablePos) && stopMob(world, e.getKey()));
        // The saved copy goes too, or onChunkLoad would rebuild the table next time.
        if (state.tables.remove(key) != null) state.method_80();
    }

    /**
     * Tables of a shop are those in the flag's dimension within 16 blocks, compared squared
     * against 256, and still standing as a valid table; a table 10 east and 12 north scores 244
     * and counts.
     */
    private List<TableData> tablesOf(class_3218 world, WorldPos flagPos) {
        List<TableData> result = new ArrayList<>();
        for (TableData table : tables.values()) {
            if (table.pos.dimension.equals(flagPos.dimension) && distanceSq(table.pos.pos, flagPos.pos) <= SHOP_RADIUS * SHOP_RADIUS
                    && TableUtil.isValidTable(world, table.pos.pos)) {
                result.add(table);
            }
        }
        return result;
    }

    // ─── Tick ─────────────────────────────────────────────────────────────────

    public void serverTick(MinecraftServer server) {
        // Incremented first, so the first roll happens on tick 200 rather than tick 0.
        ticks++;
        // Iterates a copy of the keys, so changes to the flag map during a roll do not disturb the
        // loop.
        for (WorldPos flagPos : new ArrayList<>(state.flags.keySet())) {
            class_3218 world = server.method_3847(flagPos.dimension);
            if (world == null || !isOpen(flagPos)) continue;
            // Closed flags and flags whose world is not loaded roll nothing; at tick 1200 both a
            // villager and an animal roll.
            if (ticks % VILLAGER_ROLL_INTERVAL_TICKS == 0) rollVillager(world, flagPos);
            if (ticks % ANIMAL_ROLL_INTERVAL_TICKS == 0) rollAnimal(world, flagPos);
        }
        // Finished bell gatherings turn into assignments before the customer ticks run, so they
        // start acting this same tick; tables are saved last to catch every change made here.
        tickBellGatherings(server);
        tickVillagers(server);
        tickAnimals(server);
        writeTablesToState();
    }

    // ─── Villager customers ───────────────────────────────────────────────────

    public VillagerAssignment getAssignment(UUID villager) {
        return assignments.get(villager);
    }

    public void forceNextSpecialOrder() {
        nextSpecialOrder = true;
    }

    public void setVillagerReviewDebug(UUID player, boolean enabled) {
        if (enabled) villagerReviewDebug.add(player); else villagerReviewDebug.remove(player);
    }

    public void setRareReviewTestMode(boolean enabled) {
        rareReviewTestMode = enabled;
    }

    /** Assigns the nearest free villager, while the shop has fewer customers than villager slots. */
    private void rollVillager(class_3218 world, WorldPos flagPos) {
        // Each table seats two villagers, one on each side, so two tables give four slots.
        int slots = tablesOf(world, flagPos).size() * 2;
        // Counts all this shop's villagers, including those still waiting for a seat; with four
        // slots and four customers no new one is rolled.
        long customers = assignments.values().stream().filter(a -> a.flagPos.equals(flagPos)).count();
        if (customers >= slots) return;
        class_1308 villager = nearestFree(world, flagPos, false);
        if (villager != null) {
            addGoal(villager);
            assignments.put(villager.method_5667(), new VillagerAssignment(flagPos));
        }
    }

    private void tickVillagers(MinecraftServer server) {
        Iterator<Map.Entry<UUID, VillagerAssignment>> iter = assignments.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, VillagerAssignment> entry = iter.next();
            VillagerAssignment a = entry.getValue();
            class_3218 world = server.method_3847(a.flagPos.dimension);
            class_1297 entity = world == null ? null : world.method_14190(entry.getKey());
            TableData table = a.tablePos == null ? null : tables.get(a.tablePos);
            // A customer leaves when its mob is gone or dead, when its flag is closed or removed,
            // or when the table it chose was destroyed.
            if (!(entity instanceof class_1308 villager) || !villager.method_5805() || !isOpen(a.flagPos)
                    || (a.tablePos != null && table == null)) {
                // world may be null here, in which case leave only frees the table slot.
                leave(world, entry.getKey(), table);
                iter.remove();
                continue;
            }
            switch (a.state) {
                case WAITING_SLOT -> {
                    // Takes the first table that accepts it; if none does, the villager stays
                    // WAITING_SLOT and tries again next tick.
                    for (TableData candidate : tablesOf(world, a.flagPos)) {
                        if (candidate.occupy(entry.getKey())) {
                            int slot = candidate.slotIndexOf(entry.getKey());
                            class_2338 p = candidate.pos.pos;
                            // Slot 0 stands one block west (x - 1) and slot 1 one block east, a
                            // block below the plate; a plate at (10, 65, 4) gives (9, 64, 4) for
                            // slot 0.
                            a.standPoint = new class_2338(p.method_10263() + (slot == 0 ? -1 : 1), p.method_10264() - 1, p.method_10260());
                            candidate.standPoints[slot] = a.standPoint;
                            a.tablePos = candidate.pos;
                            a.state = VillagerAssignment.State.MOVING;
                            walkTo(villager, a.standPoint);
                            // Leaves only the for loop; the switch cases do not fall through.
                            break;
                        }
                    }
                }
                case MOVING -> {
                    if (arrived(villager, a.standPoint)) {
                        // Arrival stops navigation so the villager stays at its spot while
                        // ordering.
                        villager.method_5942().method_6340();
                        // The forced flag or a 10 in 100 draw asks for a special order, but it
                        // only counts when pickHighTierFood returns a food.
                        a.specialOrder = nextSpecialOrder || world.field_9229.method_43048(100) < SPECIAL_ORDER_CHANCE;
                        class_1792 special = a.specialOrder ? TableUtil.pickHighTierFood() : null;
                        a.specialOrder = special != null;
                        // The forced flag is cleared only when a special order really happened, so
                        // a null pick leaves it set for the next customer.
                        nextSpecialOrder &= !a.specialOrder;
                        a.requestedFood = a.specialOrder ? special : TableUtil.pickRandomFood();
                        a.timer = WAIT_FOR_FOOD_TICKS;
                        a.state = VillagerAssignment.State.WAITING_ITEM;
                        tell(world, table.pos.pos, (a.specialOrder ? "村民的特殊订单：" : "村民想要：") + itemId(a.requestedFood));
                    } else if (villager.method_5942().method_6357()) {
                        walkTo(villager, a.standPoint);
                    }
                }
                case WAITING_ITEM -> {
                    int slot = findRequestedFood(table, a.requestedFood);
                    if (slot >= 0) {
                        // Claiming the slot hides it from findRequestedFood, so a second customer
                        // wanting the same food cannot take this stack.
                        table.displayItemClaimed[slot] = true;
                        a.claimedSlot = slot;
                        a.timer = EAT_TICKS;
                        a.state = VillagerAssignment.State.EATING;
                    } else if (--a.timer <= 0) {
                        tell(world, table.pos.pos, "村民等得不耐烦，离开了");
                        leave(world, entry.getKey(), table);
                        iter.remove();
                    }
                }
                case EATING -> {
                    // The timer is tested before it drops, so over the 40 eating ticks the sound
                    // plays at 40, 36, ... 4, ten times.
                    if (a.timer % 4 == 0) world.method_8396(null, table.pos.pos, class_3417.field_20614, class_3419.field_15254, 0.5f, 1.0f);
                    if (--a.timer <= 0) {
                        // Eats, reviews and then frees the seat, so the review still sees the
                        // table and the requested food.
                        eatFood(world, table, a.claimedSlot);
                        review(world, villager, a, table);
                        leave(world, entry.getKey(), table);
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * The review follows the food's tier: tier 1 is plain, 2 and up is well received, and a special
     * order of tier 4 or more makes a master chef. The rare outcome (always in rare test mode) is a
     * villager who hated the dish: for a tier 1 food it asks what it was fed.
     */
    private void review(class_3218 world, class_1308 villager, VillagerAssignment a, TableData table) {
        // With tier 3, no rare draw and no special order the result is the plain praise and
        // well_received; a special order at tier 4 also gets the chef message and master_chef.
        int tier = FoodTiers.getTier(a.requestedFood);
        // Test mode makes every review rare; otherwise it is draws 0 to 2 of 100.
        boolean rare = rareReviewTestMode || world.field_9229.method_43048(100) < RARE_REVIEW_CHANCE;
        String message;
        String advancement = null;
        if (rare) {
            message = tier <= 1 ? "村民：你到底给我吃了什么？！" : "村民：这道菜……没人会喜欢的";
            advancement = tier <= 1 ? "what_did_you_feed_me" : "no_one_likes_this_dish";
            world.method_14199(class_2398.field_11251, villager.method_23317(), villager.method_23323(1.0), villager.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
        } else if (tier <= 1) {
            message = "村民：还行，能吃饱";
        } else {
            message = a.specialOrder && tier >= 4 ? "村民：完美的特殊订单，大厨手艺！" : "村民：太好吃了！";
            advancement = "well_received";
            world.method_8396(null, table.pos.pos, ModSounds.DING, class_3419.field_15254, 1.0f, 1.0f);
            world.method_14199(class_2398.field_11211, villager.method_23317(), villager.method_23323(1.0), villager.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
        }
        tell(world, table.pos.pos, message);
        if (advancement != null) AdvancementHelper.grantToAll(world.method_8503(), advancement);
        // master_chef follows the same test as the chef message, so a rare review never grants it.
        if (!rare && a.specialOrder && tier >= 4) AdvancementHelper.grantToAll(world.method_8503(), "master_chef");

        // Players in the debug set who are offline are skipped.
        for (UUID playerId : villagerReviewDebug) {
            class_3222 player = world.method_8503().method_3760().method_14602(playerId);
            if (player != null) {
                player.method_7353(class_2561.method_43470("[评价调试] " + itemId(a.requestedFood) + " 等级 " + tier
                        + (a.specialOrder ? " 特殊订单" : "") + (rare ? " 稀有评价" : "") + " -> " + message), false);
            }
        }
    }

    // ─── Animal customers ─────────────────────────────────────────────────────

    public AnimalAssignment getAnimalAssignment(UUID animal) {
        return animalAssignments.get(animal);
    }

    /** Rolls at once for every open flag in this world; returns how many flags were rolled. */
    public int forceAnimalRollNow(class_3218 world) {
        // Ignores the roll interval and rolls every open flag in this world once.
        int count = 0;
        for (WorldPos flagPos : new ArrayList<>(state.flags.keySet())) {
            if (flagPos.dimension.equals(world.method_27983()) && isOpen(flagPos)) {
                rollAnimal(world, flagPos);
                count++;
            }
        }
        return count;
    }

    public void forceNextAnimalReward() {
        nextAnimalReward = true;
    }

    public boolean isAnimalWaitingForRewardPickup(UUID animal) {
        AnimalAssignment a = animalAssignments.get(animal);
        return a != null && a.state == AnimalAssignment.State.REWARD_WAIT;
    }

    /** A player with an empty hand takes the reward an animal is waiting with. */
    public boolean tryClaimAnimalReward(class_3218 world, class_1657 player, class_1308 animal) {
        // Returns false for a mob with no waiting reward, so the caller can go on with its usual
        // handling.
        if (!isAnimalWaitingForRewardPickup(animal.method_5667())) return false;
        // Removed here rather than through tickAnimals' iterator, which drops it from the map
        // before the next tick.
        AnimalAssignment a = animalAssignments.remove(animal.method_5667());
        player.method_7270(animalRewards.remove(animal.method_5667()));
        player.method_7353(class_2561.method_43470("你收下了动物顾客的谢礼"), true);
        // The sound plays at the table, or at the flag if the animal never got one.
        world.method_8396(null, a.tablePos != null ? a.tablePos.pos : a.flagPos.pos, ModSounds.DING, class_3419.field_15254, 1.0f, 1.2f);
        if (player instanceof class_3222 serverPlayer) AdvancementHelper.grant(serverPlayer, "animal_gratitude");
        leave(world, animal.method_5667(), a.tablePos == null ? null : tables.get(a.tablePos));
        return true;
    }

    /** One free cat, wolf or fox near the flag becomes a customer, while the shop has a free animal slot. */
    private void rollAnimal(class_3218 world, WorldPos flagPos) {
        // Counts tables with a free animal seat and compares it with animals still waiting for
        // one, so each free seat draws at most one waiting animal.
        long free = tablesOf(world, flagPos).stream().filter(TableData::hasFreeAnimalSlot).count();
        long waiting = animalAssignments.values().stream()
                .filter(a -> a.flagPos.equals(flagPos) && a.state == AnimalAssignment.State.WAITING_SLOT).count();
        if (waiting >= free) return;
        class_1308 animal = nearestFree(world, flagPos, true);
        if (animal == null) return;
        // A sleeping fox is woken through the invoker first, or it would not walk to the table.
        if (animal instanceof class_4019 fox && fox.method_6113()) ((FoxEntityInvoker) fox).evneza$setSleeping(false);
        addGoal(animal);
        animalAssignments.put(animal.method_5667(), new AnimalAssignment(flagPos));
    }

    private void tickAnimals(MinecraftServer server) {
        Iterator<Map.Entry<UUID, AnimalAssignment>> iter = animalAssignments.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, AnimalAssignment> entry = iter.next();
            AnimalAssignment a = entry.getValue();
            class_3218 world = server.method_3847(a.flagPos.dimension);
            class_1297 entity = world == null ? null : world.method_14190(entry.getKey());
            TableData table = a.tablePos == null ? null : tables.get(a.tablePos);
            if (!(entity instanceof class_1308 animal) || !animal.method_5805() || !isOpen(a.flagPos)
                    || (a.tablePos != null && table == null)) {
                leave(world, entry.getKey(), table);
                iter.remove();
                continue;
            }
            switch (a.state) {
                case WAITING_SLOT -> {
                    for (TableData candidate : tablesOf(world, a.flagPos)) {
                        if (candidate.hasFreeAnimalSlot()) {
                            candidate.occupyAnimal(entry.getKey());
                            class_2338 p = candidate.pos.pos;
                            // Animals stand a block below and one block north (z - 1) of the
                            // plate, a spot apart from the two villager spots.
                            a.standPoint = new class_2338(p.method_10263(), p.method_10264() - 1, p.method_10260() - 1);
                            candidate.animalStandPoint = a.standPoint;
                            a.tablePos = candidate.pos;
                            a.claimedSlot = 0;
                            a.state = AnimalAssignment.State.MOVING;
                            walkTo(animal, a.standPoint);
                            break;
                        }
                    }
                }
                case MOVING -> {
                    if (arrived(animal, a.standPoint)) {
                        animal.method_5942().method_6340();
                        a.requestedFood = TableUtil.pickRandomFood();
                        a.timer = WAIT_FOR_FOOD_TICKS;
                        a.state = AnimalAssignment.State.WAITING_ITEM;
                        tell(world, table.pos.pos, "动物顾客想要：" + itemId(a.requestedFood));
                    } else if (animal.method_5942().method_6357()) {
                        walkTo(animal, a.standPoint);
                    }
                }
                case WAITING_ITEM -> {
                    int slot = findRequestedFood(table, a.requestedFood);
                    if (slot >= 0) {
                        table.displayItemClaimed[slot] = true;
                        a.claimedSlot = slot;
                        a.timer = EAT_TICKS;
                        a.state = AnimalAssignment.State.EATING;
                    } else if (--a.timer <= 0) {
                        leave(world, entry.getKey(), table);
                        iter.remove();
                    }
                }
                case EATING -> {
                    // Stays in this case while the 40 ticks run; continue moves on to the next
                    // animal in the while loop.
                    if (--a.timer > 0) continue;
                    eatFood(world, table, a.claimedSlot);
                    AdvancementHelper.grantToAll(world.method_8503(), "animal_customer");
                    // A forced reward is used up by the first animal to finish eating; otherwise
                    // 25 draws of 100 bring a reward.
                    if (nextAnimalReward || world.field_9229.method_43048(100) < ANIMAL_REWARD_CHANCE) {
                        nextAnimalReward = false;
                        animalRewards.put(entry.getKey(), pickRewardBook(world));
                        a.timer = REWARD_WAIT_TICKS;
                        // The animal stays at the table with its reward for up to 1200 ticks,
                        // until tryClaimAnimalReward or the timeout ends it.
                        a.state = AnimalAssignment.State.REWARD_WAIT;
                        tell(world, table.pos.pos, "动物顾客吃饱了，叼来了一份谢礼，空手右键它来收下");
                        AdvancementHelper.grantToAll(world.method_8503(), "fluffy_lucky_star");
                    } else {
                        tell(world, table.pos.pos, "动物顾客吃饱了，心满意足地走了");
                        leave(world, entry.getKey(), table);
                        iter.remove();
                    }
                }
                case REWARD_WAIT -> {
                    // One particle every 20 ticks marks an animal with a reward, 60 over the full
                    // wait.
                    if (a.timer % 20 == 0) {
                        world.method_14199(class_2398.field_11201, animal.method_23317(), animal.method_23323(1.0), animal.method_23321(), 1, 0.2, 0.2, 0.2, 0.0);
                    }
                    if (--a.timer <= 0) {
                        // An unclaimed reward is discarded with the assignment.
                        animalRewards.remove(entry.getKey());
                        leave(world, entry.getKey(), table);
                        iter.remove();
                    }
                }
            }
        }
    }

    private class_1799 pickRewardBook(class_3218 world) {
        // A draw of 0, 1 or 2 picks one of the three books with equal chance.
        return switch (world.field_9229.method_43048(3)) {
            case 0 -> RewardBookHelper.createScratchBook();
            case 1 -> RewardBookHelper.createBleedingBook();
            default -> RewardBookHelper.createWatchfulShieldBook();
        };
    }

    // ─── Bell ─────────────────────────────────────────────────────────────────

    /**
     * A bell rung with a stick within reach of an open shop sends the shop's villagers and animals
     * to the bell; when the gathering ends they become its customers. Returns whether the vanilla
     * bell should still ring, which it does only away from a shop.
     */
    public boolean onBellRung(class_3218 world, class_2338 pos, class_1657 player) {
        WorldPos flagPos = null;
        // Picks the open flag in this dimension nearest the bell within 16 blocks; on a tie the
        // first flag met stays.
        for (WorldPos candidate : state.flags.keySet()) {
            if (candidate.dimension.equals(world.method_27983()) && isOpen(candidate)
                    && distanceSq(candidate.pos, pos) <= SHOP_RADIUS * SHOP_RADIUS
                    && (flagPos == null || distanceSq(candidate.pos, pos) < distanceSq(flagPos.pos, pos))) {
                flagPos = candidate;
            }
        }
        // No open shop in reach: leave the bell to its normal ring.
        if (flagPos == null) return true;

        world.method_8396(null, pos, ModSounds.BELL_AND_STICK, class_3419.field_15245, 1.0f, 1.0f);
        int gathered = 0;
        for (class_1297 entity : world.method_27909()) {
            // Distance is measured from the flag, not the bell; mobs already seated or waiting are
            // skipped, but one already walking to a bell is gathered again with a fresh timer.
            if (!(entity instanceof class_1308 mob) || !isCustomerType(mob) || distanceSq(mob, flagPos.pos) > SHOP_RADIUS * SHOP_RADIUS
                    || assignments.containsKey(mob.method_5667()) || animalAssignments.containsKey(mob.method_5667())) {
                continue;
            }
            addGoal(mob);
            // Anything that is not class_1646 is gathered as an animal.
            bellGatherings.put(mob.method_5667(), new BellGathering(flagPos, pos.method_10062(), !(mob instanceof class_1646), BELL_GATHER_TICKS));
            walkTo(mob, pos);
            gathered++;
        }
        player.method_7353(class_2561.method_43470("铃声响起，" + gathered + " 位顾客正在赶来"), true);
        return false;
    }

    public boolean isBellGathering(UUID villager) {
        BellGathering gathering = bellGatherings.get(villager);
        return gathering != null && !gathering.animal();
    }

    public boolean isAnimalBellGathering(UUID animal) {
        BellGathering gathering = bellGatherings.get(animal);
        return gathering != null && gathering.animal();
    }

    private void tickBellGatherings(MinecraftServer server) {
        Iterator<Map.Entry<UUID, BellGathering>> iter = bellGatherings.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, BellGathering> entry = iter.next();
            BellGathering g = entry.getValue();
            // Records cannot change, so each tick stores a new one with one tick less; starting at
            // 200, the gathering ends on its 200th tick.
            if (g.ticksLeft() > 1) {
                entry.setValue(new BellGathering(g.flagPos(), g.bellPos(), g.animal(), g.ticksLeft() - 1));
                continue;
            }
            // The entry is dropped even when the mob cannot be assigned, so a closed shop or
            // missing mob ends the gathering with nothing else done.
            iter.remove();
            class_3218 world = server.method_3847(g.flagPos().dimension);
            if (world == null || !isOpen(g.flagPos()) || !(world.method_14190(entry.getKey()) instanceof class_1308 mob)) continue;
            // The walk to the bell is stopped; the assignment then starts in WAITING_SLOT and
            // picks a seat on its next tick.
            mob.method_5942().method_6340();
            if (g.animal()) {
                animalAssignments.put(entry.getKey(), new AnimalAssignment(g.flagPos()));
            } else {
                assignments.put(entry.getKey(), new VillagerAssignment(g.flagPos()));
            }
        }
    }

    // ─── Persistence ──────────────────────────────────────────────────────────

    public void loadPersistentState(MinecraftServer server) {
        // Loads the saved state, or gets a new one, from the server's saved-data storage under
        // TYPE and ID.
        state = server.method_30002().method_17983().method_17924(EvneZaPersistentState.TYPE, EvneZaPersistentState.ID);
        stateLoaded = true;
        // A world opened again in the same game starts from its saved data, not from the last world's customers.
        tables.clear();
        assignments.clear();
        animalAssignments.clear();
        animalRewards.clear();
        bellGatherings.clear();
        mobsWithGoal.clear();
    }

    /** Re-links each saved table in this chunk, finding its display items or putting them back. */
    public void onChunkLoad(class_3218 world, class_1923 chunkPos) {
        for (Map.Entry<WorldPos, EvneZaPersistentState.SlotSnapshot[]> saved : state.tables.entrySet()) {
            WorldPos pos = saved.getKey();
            // Shifting a block coordinate right by 4 gives its chunk coordinate, floored for
            // negatives: x = 35 gives 2 and x = -1 gives -1.
            if (!pos.dimension.equals(world.method_27983()) || pos.pos.method_10263() >> 4 != chunkPos.field_9181
                    || pos.pos.method_10260() >> 4 != chunkPos.field_9180) {
                continue;
            }
            // The table is rebuilt from saved data even if no player has used it since the load.
            TableData table = getOrCreateTable(world, pos.pos);
            // The tag carries the plate's coordinates, so a plate at (10, 64, -3) gives
            // "evneza_table_food:10,64,-3".
            String tag = "evneza_table_food:" + pos.pos.method_10263() + "," + pos.pos.method_10264() + "," + pos.pos.method_10260();
            for (int i = 0; i < saved.getValue().length; i++) {
                EvneZaPersistentState.SlotSnapshot slot = saved.getValue()[i];
                // A slot already filled in memory is left alone, so a chunk that loads again does
                // not get a second copy of its food.
                if (slot == null || table.displayItemStacks[i] != null) continue;
                table.displayItemStacks[i] = slot.stack().method_7972();
                table.displayItemClaimed[i] = slot.claimed();
                // An existing display entity is reused when found; otherwise one is spawned above
                // the slot's offset from the block centre.
                table.displayItemUuids[i] = findDisplayItem(world, tag, slot.stack(), table);
                if (table.displayItemUuids[i] == null) {
                    class_1542 item = new class_1542(world, pos.pos.method_10263() + 0.5 + TableInteractionHandler.FOOD_SLOT_OFFSET_X[i],
                            pos.pos.method_10264() + 0.15D, pos.pos.method_10260() + 0.5 + TableInteractionHandler.FOOD_SLOT_OFFSET_Z[i],
                            slot.stack().method_7972());
                    item.method_6982(Short.MAX_VALUE);
                    item.method_5875(true);
                    item.method_5780(tag);
                    world.method_8649(item);
                    // Keeping the new entity's UUID lets eatFood and notifyTableDestroyed find and
                    // remove it later.
                    table.displayItemUuids[i] = item.method_5667();
                }
            }
        }
    }

    /**
     * Finds a loaded item entity carrying the table's tag and an equal stack.
     */
    private UUID findDisplayItem(class_3218 world, String tag, class_1799 stack, TableData table) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1542 item && entity.method_5752().contains(tag)
                    && class_1799.method_31577(item.method_6983(), stack)
                    && !Arrays.asList(table.displayItemUuids).contains(entity.method_5667())) {
                return entity.method_5667();
            }
        }
        return null;
    }

    public String debugPersistenceStatus() {
        // Open flags, saved slots and loaded slots are counted apart, so the output shows whether
        // saved food was re-linked.
        long openFlags = state.flags.values().stream().filter(Boolean::booleanValue).count();
        long savedSlots = state.tables.values().stream().flatMap(Arrays::stream).filter(Objects::nonNull).count();
        long linkedSlots = tables.values().stream().flatMap(t -> Arrays.stream(t.displayItemStacks))
                .filter(s -> s != null && !s.method_7960()).count();
        return "[EvneZa] 持久化状态（" + EvneZaPersistentState.ID + "，" + (stateLoaded ? "已加载" : "未加载") + "）\n"
                + "旗子: " + state.flags.size() + "（营业中 " + openFlags + "）\n"
                + "已保存的桌子: " + state.tables.size() + "，桌上食物 " + savedSlots + " 格\n"
                + "已加载的桌子: " + tables.size() + "，桌上食物 " + linkedSlots + " 格";
    }

    /** Writes each table's food slots into the saved state when they differ from what it holds. */
    private void writeTablesToState() {
        for (TableData table : tables.values()) {
            // Always three snapshots, one per food slot; an empty or null stack leaves its
            // snapshot null.
            EvneZaPersistentState.SlotSnapshot[] slots = new EvneZaPersistentState.SlotSnapshot[3];
            for (int i = 0; i < slots.length; i++) {
                class_1799 stack = table.displayItemStacks[i];
                if (stack != null && !stack.method_7960()) slots[i] = new EvneZaPersistentState.SlotSnapshot(stack, table.displayItemClaimed[i]);
            }
            EvneZaPersistentState.SlotSnapshot[] saved = state.tables.get(table.pos);
            // With nothing saved yet, a table is stored only once it holds food; with something
            // saved, it is stored whenever a slot differs, including when it empties.
            if (saved == null ? Arrays.stream(slots).anyMatch(Objects::nonNull) : !sameSlots(saved, slots)) {
                state.tables.put(table.pos, slots);
                state.method_80();
            }
        }
    }

    /**
     * Slots are the same when both are null, or both hold stacks equal under method_31577 with the
     * same claimed flag.
     */
    private static boolean sameSlots(EvneZaPersistentState.SlotSnapshot[] a, EvneZaPersistentState.SlotSnapshot[] b) {
        for (int i = 0; i < a.length; i++) {
            // When either side is null, a[i] != b[i] is true unless both are, so one null and one
            // filled counts as a difference.
            if (a[i] == null || b[i] == null ? a[i] != b[i]
                    : a[i].claimed() != b[i].claimed() || !class_1799.method_31577(a[i].stack(), b[i].stack())) {
                return false;
            }
        }
        return true;
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private static boolean isCustomerType(class_1308 mob) {
        // The four types that can become customers; nearestFree splits them into class_1646 and
        // the rest.
        return mob instanceof class_1646 || mob instanceof class_1451 || mob instanceof class_1493 || mob instanceof class_4019;
    }

    /**
     * Returns the nearest living mob of the asked kind within 16 blocks of the flag that is not a
     * customer and not walking to a bell, or null if none is.
     */
    private class_1308 nearestFree(class_3218 world, WorldPos flagPos, boolean animal) {
        class_1308 best = null;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1308 mob && isCustomerType(mob) && (mob instanceof class_1646) != animal
                    && mob.method_5805() && distanceSq(mob, flagPos.pos) <= SHOP_RADIUS * SHOP_RADIUS
                    && !assignments.containsKey(mob.method_5667()) && !animalAssignments.containsKey(mob.method_5667())
                    && !bellGatherings.containsKey(mob.method_5667())
                    && (best == null || distanceSq(mob, flagPos.pos) < distanceSq(best, flagPos.pos))) {
                best = mob;
            }
        }
        return best;
    }

    private void addGoal(class_1308 mob) {
        // Set.add returns false for a UUID already present, so a mob that was a customer before is
        // not given a second goal.
        if (!mobsWithGoal.add(mob.method_5667())) return;
        ((MobEntityAccessor) mob).evneza$getGoalSelector().method_6277(1,
                mob instanceof class_1646 villager ? new ShopVillagerGoal(villager) : new AnimalCustomerGoal(mob));
    }

    private static int findRequestedFood(TableData table, class_1792 food) {
        for (int i = 0; i < table.displayItemStacks.length; i++) {
            class_1799 stack = table.displayItemStacks[i];
            // Returns the lowest unclaimed slot whose item is the requested one, or -1 when there
            // is none.
            if (stack != null && !stack.method_7960() && !table.displayItemClaimed[i] && stack.method_7909() == food) return i;
        }
        return -1;
    }

    private static void eatFood(class_3218 world, TableData table, int slot) {
        // The display entity is removed and every array for the slot is cleared, so the next
        // writeTablesToState saves the slot as empty.
        if (world.method_14190(table.displayItemUuids[slot]) instanceof class_1542 display) display.method_31472();
        table.displayItemUuids[slot] = null;
        table.displayItemStacks[slot] = null;
        table.displayItemClaimed[slot] = false;
        world.method_8396(null, table.pos.pos, class_3417.field_19149, class_3419.field_15254, 0.5f, 1.0f);
    }

    /** Frees the customer's table slot and stops its walk. */
    private void leave(class_3218 world, UUID mob, TableData table) {
        if (table != null) {
            table.release(mob);
            table.releaseAnimal(mob);
        }
        if (world != null) stopMob(world, mob);
    }

    /**
     * Always returns true so it can serve as the removal test in removeIf.
     */
    private static boolean stopMob(class_3218 world, UUID mob) {
        if (world.method_14190(mob) instanceof class_1308 entity) entity.method_5942().method_6340();
        return true;
    }

    private static void walkTo(class_1308 mob, class_2338 pos) {
        mob.method_5942().method_6337(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 1.0D);
    }

    /**
     * True when the squared distance to the block's centre at its floor is under 1, that is,
     * within one block.
     */
    private static boolean arrived(class_1308 mob, class_2338 pos) {
        return mob.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5) < 1.0D;
    }

    /** Shows a shop message in the action bar of every player near the table. */
    private static void tell(class_3218 world, class_2338 pos, String message) {
        // Only players in this world within 16 blocks of the table see the message.
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            if (player.method_37908() == world && distanceSq(player, pos) <= SHOP_RADIUS * SHOP_RADIUS) {
                player.method_7353(class_2561.method_43470(message), true);
            }
        }
    }

    private static String itemId(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }

    /**
     * Measured to the centre of the block at its floor height.
     */
    private static double distanceSq(class_1297 entity, class_2338 pos) {
        return entity.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /**
     * Uses the block corners of both positions, so the result is the same as between their
     * centres.
     */
    private static double distanceSq(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263();
        double dy = a.method_10264() - b.method_10264();
        double dz = a.method_10260() - b.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }
}
