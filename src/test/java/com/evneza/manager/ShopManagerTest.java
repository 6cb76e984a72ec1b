/* Tests of the shop jobs (flags, tables, villager and animal customers, bell, persistence), run through the stand-in host. */
package com.evneza.manager;

import static com.evneza.StandInWorld.OPEN_SHOP;
import static com.evneza.StandInWorld.at;
import static com.evneza.StandInWorld.logged;
import static com.evneza.StandInWorld.open;
import static com.evneza.StandInWorld.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import com.evneza.item.RewardBookHelper;
import com.evneza.mixin.FoxEntityInvoker;
import com.evneza.util.FoodTiers;
import net.fabricmc.loader.standin.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4019;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopManagerTest {
    /**
     * The one shared ShopManager; the reload test reads it through both its hosts.
     */
    private static final ShopManager SHOPS = ShopManager.INSTANCE;
    /**
     * Tag carried by the item entities that show table food, naming the table at 3,1,0 that
     * OPEN_SHOP builds.
     */
    private static final String TABLE_TAG = "evneza_table_food:3,1,0";

    @TempDir
    Path dir;

    /**
     * Both test modes sit on shared singletons, so they are switched off after every test to keep
     * one test's mode out of the next.
     */
    @AfterEach
    void resetTestModes() {
        SHOPS.setRareReviewTestMode(false);
        PlayerMealRewardManager.INSTANCE.setRareOutcomeTestMode(false);
    }

    /**
     * Spawns a mob under a name and returns its UUID, the key the shop uses for its villager and
     * animal assignments.
     */
    private static UUID spawn(Host host, String kind, String name, String where) {
        host.run("spawn " + kind + " " + name + " " + where);
        return host.entity(name).method_5667();
    }

    /**
     * Puts one of the food in the main hand and uses the plate at 3 1 0, which sets it on the
     * table.
     */
    private static void place(Host host, class_1792 food) {
        host.player.setMainHand(new class_1799(food, 1));
        host.run("use 3 1 0");
    }

    /** A villager beside the open shop takes a seat, asks for a food, is served it and leaves; returns its order. */
    private static VillagerAssignment serveVillager(Host host) {
        UUID villager = spawn(host, "villager", "v1", "6 0 0");
        // The order is ready only once the assignment is in the WAITING_ITEM state; up to 600
        // ticks are allowed for the villager to arrive and ask.
        tickUntil(host, 600, "villager order", () -> SHOPS.getAssignment(villager) != null
                && SHOPS.getAssignment(villager).state == VillagerAssignment.State.WAITING_ITEM);
        VillagerAssignment order = SHOPS.getAssignment(villager);
        place(host, order.requestedFood);
        // The assignment is removed once the villager has eaten and left, so null marks the end of
        // the meal.
        tickUntil(host, 100, "villager meal", () -> SHOPS.getAssignment(villager) == null);
        return order;
    }

    @Test
    void flagOpensClosesAndIsForgottenWhenBroken() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        assertTrue(SHOPS.isFlagRegistered(at(host, 0, 0, 0)));
        // The status line counts registered flags and how many of them are open: here one flag,
        // one open.
        assertTrue(SHOPS.debugPersistenceStatus().contains("旗子: 1（营业中 1）"));
        UUID villager = spawn(host, "villager", "v1", "6 0 0");
        tickUntil(host, 250, "assignment at an open shop", () -> SHOPS.getAssignment(villager) != null);

        // Using the open flag again closes the shop and turns the lime banner red, and the open
        // count drops to 0.
        host.run("use 0 0 0");
        assertEquals("minecraft:red_banner",
                class_7923.field_41175.method_10221(host.world.method_8320(new class_2338(0, 0, 0)).method_26204()).toString());
        assertTrue(SHOPS.debugPersistenceStatus().contains("旗子: 1（营业中 0）"));
        // 400 closed ticks are enough for the earlier assignment to be dropped, and none is made
        // again.
        host.run("tick 400");
        assertNull(SHOPS.getAssignment(villager), "a closed shop draws no customers");

        // Reopening draws the villager back within 250 ticks, so breaking the flag afterwards has
        // an assignment to clear.
        host.run("use 0 0 0");
        tickUntil(host, 250, "assignment after reopening", () -> SHOPS.getAssignment(villager) != null);
        // Breaking the flag block and ticking once both forgets the flag and clears the villager's
        // assignment.
        host.run("break 0 0 0");
        host.run("tick");
        assertFalse(SHOPS.isFlagRegistered(at(host, 0, 0, 0)));
        assertNull(SHOPS.getAssignment(villager));
    }

    @Test
    void brokenTableDropsItsFoodAndFreesItsCustomer() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        UUID villager = spawn(host, "villager", "v1", "6 0 0");
        // Waits until the villager's assignment has a table, so breaking the table has a seated
        // customer to free.
        tickUntil(host, 600, "villager at the table", () -> SHOPS.getAssignment(villager) != null
                && SHOPS.getAssignment(villager).tablePos != null);
        host.run("hold cooked_beef");
        host.run("use 3 1 0");
        assertNotNull(SHOPS.getTable(at(host, 3, 1, 0)));

        // The fence at 3 0 0 is the table's base, and breaking it removes the table kept at the
        // plate position 3 1 0.
        host.run("break 3 0 0");
        host.run("tick");
        assertNull(SHOPS.getTable(at(host, 3, 1, 0)));
        assertNull(SHOPS.getAssignment(villager));
        // The beef must drop as an ordinary item without the table tag, and no tagged display item
        // may remain afterwards.
        assertTrue(entities(host).anyMatch(e -> e instanceof class_1542 item
                && !e.method_5752().contains(TABLE_TAG) && item.method_6983().method_7909() == food("cooked_beef")));
        assertFalse(entities(host).anyMatch(e -> e.method_5752().contains(TABLE_TAG)));
    }

    @Test
    void villagerEatsTheOrderedFoodAndReviewsItByTier() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        VillagerAssignment order = serveVillager(host);
        assertTrue(logged(host, "村民想要：") || logged(host, "村民的特殊订单："));
        // After the meal every slot of the table is null or empty.
        assertTrue(Arrays.stream(SHOPS.getTable(at(host, 3, 1, 0)).displayItemStacks).allMatch(s -> s == null || s.method_7960()));
        // A tier of 1 or below gets one of two plain chat lines; higher tiers log one of two
        // evneza ids instead.
        if (FoodTiers.getTier(order.requestedFood) <= 1) {
            assertTrue(logged(host, "村民：还行，能吃饱") || logged(host, "村民：你到底给我吃了什么？！"));
        } else {
            assertTrue(logged(host, "evneza:well_received") || logged(host, "evneza:no_one_likes_this_dish"));
        }
        // a plain food outside the manual table is tiered by its nutrition and saturation points
        assertEquals(1, FoodTiers.getTier(class_1802.ROTTEN_FLESH));
    }

    @Test
    void rareReviewModeAlwaysGivesTheRareReview() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        // Rare review mode stays on until resetTestModes turns it off after the test.
        host.run("/evneza raretest on");
        VillagerAssignment order = serveVillager(host);
        // The expected rare id follows the tier: for tier 1 or below it is what_did_you_feed_me,
        // for tier 3 it is no_one_likes_this_dish, and well_received must never show.
        String expected = FoodTiers.getTier(order.requestedFood) <= 1 ? "what_did_you_feed_me" : "no_one_likes_this_dish";
        assertTrue(logged(host, "evneza:" + expected));
        assertFalse(logged(host, "evneza:well_received"));
    }

    @Test
    void forcedSpecialOrderAsksForAHighTierFood() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        // Forcing a special order makes the next villager's order special and of tier 4 or above,
        // which the checks after serving confirm.
        host.run("/evneza forcespecialorder");
        VillagerAssignment order = serveVillager(host);
        assertTrue(order.specialOrder);
        assertTrue(FoodTiers.getTier(order.requestedFood) >= 4);
        assertTrue(logged(host, "村民的特殊订单："));
        assertTrue(logged(host, "evneza:master_chef") || logged(host, "evneza:no_one_likes_this_dish"));
    }

    @Test
    void sleepingFoxIsWokenServedAndLeavesARewardToClaim() throws Exception {
        Host host = open(dir, OPEN_SHOP);
        // The fox is spawned and then put to sleep through the invoker, so rolling animals has a
        // sleeping fox to wake.
        UUID fox = spawn(host, "fox", "f1", "5 0 3");
        ((FoxEntityInvoker) host.entity("f1")).evneza$setSleeping(true);
        // With the reward forced, rolling the animals picks the fox, and it is already awake when
        // checked.
        host.run("/evneza forceanimalreward");
        host.run("/evneza rollanimals");
        assertFalse(((class_4019) host.entity("f1")).method_6113());
        tickUntil(host, 300, "animal order", () -> SHOPS.getAnimalAssignment(fox).state == AnimalAssignment.State.WAITING_ITEM);
        // Using the fox while its order is open gives no reward book yet.
        host.run("useentity f1");
        assertFalse(hasRewardBook(host), "no reward before the meal");

        place(host, SHOPS.getAnimalAssignment(fox).requestedFood);
        // After eating, the fox waits for its reward to be picked up instead of leaving its
        // assignment at once.
        tickUntil(host, 100, "reward wait", () -> SHOPS.isAnimalWaitingForRewardPickup(fox));
        assertTrue(logged(host, "evneza:animal_customer") && logged(host, "evneza:fluffy_lucky_star"));
        // The hand is emptied before using the fox, and that use hands over the book and clears
        // the fox's assignment.
        host.run("hold empty");
        host.run("useentity f1");
        assertTrue(hasRewardBook(host));
        assertTrue(logged(host, "evneza:animal_gratitude"));
        assertNull(SHOPS.getAnimalAssignment(fox));
    }

    private static boolean hasRewardBook(Host host) {
        // True when any stack in the player's inventory is a custom reward book.
        return host.player.inventory.stream().anyMatch(RewardBookHelper::isCustomRewardBook);
    }

    @Test
    void rollAnimalsWithoutAnOpenShopAnswersNone() throws Exception {
        // With no flag in the world, rolling animals logs the message that no open flag exists in
        // this dimension.
        Host host = open(dir, "/evneza rollanimals");
        assertTrue(logged(host, "这个维度里没有营业中的旗子"));
    }

    @Test
    void bellWithAStickGathersCustomersOnlyBesideAnOpenShop() throws Exception {
        // The bell stands at 1 0 0 and the villager at 10 0 0; with no flag yet, striking the bell
        // with a stick gathers nobody.
        Host host = open(dir, "setblock 1 0 0 bell", "hold stick");
        UUID villager = spawn(host, "villager", "v1", "10 0 0");
        host.run("attack 1 0 0");
        assertFalse(SHOPS.isBellGathering(villager));

        // Runs the open-shop lines in the same world, so the bell now stands beside an open flag.
        for (String line : OPEN_SHOP) host.run(line);
        host.run("hold stick");
        host.run("attack 1 0 0");
        assertTrue(SHOPS.isBellGathering(villager));
        // The bell message reports one customer coming, matching the single villager.
        assertTrue(logged(host, "铃声响起，1 位顾客正在赶来") && logged(host, "evneza:bell_and_stick"));
        // Once the gathered villager becomes a customer it is no longer counted as gathering.
        tickUntil(host, 250, "gathered villager becomes a customer", () -> SHOPS.getAssignment(villager) != null);
        assertFalse(SHOPS.isBellGathering(villager));
    }

    @Test
    void flagAndTableFoodSurviveSaveAndReload() throws Exception {
        Host first = open(dir, OPEN_SHOP);
        String[] foods = {"bread", "cooked_beef", "golden_apple"};
        // Placed in order, bread, cooked beef and golden apple fill slots 0, 1 and 2.
        for (String name : foods) place(first, food(name));
        first.run("tick");
        first.run("save");

        // A second host on the same folder reloads the save, and persistdebug logs the status
        // lines checked at the end.
        Host second = open(dir, "/evneza persistdebug");
        assertTrue(SHOPS.isFlagRegistered(at(second, 0, 0, 0)));
        TableData table = SHOPS.getTable(at(second, 3, 1, 0));
        // Expected x and z for each slot's display item; the table is at x 3, z 0, so slot 0 lies
        // 0.3 and 0.5 into the block, slot 1 at 3.7, 0.5 and slot 2 at 3.5, 0.75.
        double[][] slotSpots = {{3.3, 0.5}, {3.7, 0.5}, {3.5, 0.75}};
        for (int i = 0; i < foods.length; i++) {
            assertEquals(food(foods[i]), table.displayItemStacks[i].method_7909());
            // Each slot keeps the UUID of its display item entity, and the reloaded world must
            // find that same entity.
            class_1297 display = second.world.method_14190(table.displayItemUuids[i]);
            assertTrue(display instanceof class_1542 item && item.method_6983().method_7909() == food(foods[i])
                    && display.method_5752().contains(TABLE_TAG));
            assertEquals(slotSpots[i][0], display.method_23317(), 1e-9, "put-back food lies at its slot's spot");
            assertEquals(slotSpots[i][1], display.method_23321(), 1e-9, "put-back food lies at its slot's spot");
        }
        // After reload there is one open flag and one loaded table holding 3 food slots.
        assertTrue(logged(second, "旗子: 1（营业中 1）") && logged(second, "已加载的桌子: 1，桌上食物 3 格"));
    }

    private static Stream<class_1297> entities(Host host) {
        // Streams every entity of the world, used to look for dropped items and tagged display
        // items.
        return StreamSupport.stream(host.world.method_27909().spliterator(), false);
    }

    private static class_1792 food(String name) {
        // Resolves a name in the minecraft namespace to its item, so "bread" gives the bread item.
        return class_7923.field_41178.method_10223(class_2960.method_60656(name));
    }
}
