/*
 * Builds the /evneza operator debug command tree and turns each subcommand into a call on
 * ShopManager or PlayerMealRewardManager, echoing the outcome to the caller as chat feedback. The
 * tree is added through CommandRegistrationCallback, so it is built whenever that event hands over
 * a dispatcher, not at the register() call itself. Most handlers only set a flag or mode on a
 * singleton manager and return 1. The effect shows up later, when those managers run their tick or
 * meal logic.
 */
package com.evneza;

import com.mojang.brigadier.context.CommandContext;
import com.evneza.manager.PlayerMealRewardManager;
import com.evneza.manager.ShopManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public class ShopCommands {
    /**
     * Advancement paths under the evneza namespace that advancementdebug checks in this order; a
     * path listed here with no matching loaded advancement is simply reported as not loaded.
     */
    private static final String[] DEBUG_ADVANCEMENTS = new String[]{
            "new_shop_opens",
            "animal_customer",
            "animal_gratitude",
            "fluffy_lucky_star",
            "master_chef",
            "proper_table_manners",
            "taste_bud_heaven",
            "kitchen_bomb",
            "well_received",
            "no_one_likes_this_dish",
            "what_did_you_feed_me"
    };

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Every subcommand is gated by method_9259(2); for villagerreviewdebug and raretest
            // the check sits on the parent literal, so both the on and off children inherit it.
            dispatcher.register(class_2170.method_9247("evneza")
                    .then(class_2170.method_9247("rollanimals")
                            .requires(source -> source.method_9259(2))
                            .executes(ShopCommands::executeRollAnimals))
                    .then(class_2170.method_9247("forcespecialorder")
                            .requires(source -> source.method_9259(2))
                            .executes(ShopCommands::executeForceSpecialOrder))
                    .then(class_2170.method_9247("forceanimalreward")
                            .requires(source -> source.method_9259(2))
                            .executes(ShopCommands::executeForceAnimalReward))
                    .then(class_2170.method_9247("villagerreviewdebug")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("on")
                                    .executes(ShopCommands::executeVillagerReviewDebugOn))
                            .then(class_2170.method_9247("off")
                                    .executes(ShopCommands::executeVillagerReviewDebugOff)))
                    .then(class_2170.method_9247("raretest")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("on")
                                    .executes(ShopCommands::executeRareTestOn))
                            .then(class_2170.method_9247("off")
                                    .executes(ShopCommands::executeRareTestOff)))
                    .then(class_2170.method_9247("advancementdebug")
                            .requires(source -> source.method_9259(2))
                            .executes(ShopCommands::executeAdvancementDebug))
                    .then(class_2170.method_9247("persistdebug")
                            .requires(source -> source.method_9259(2))
                            .executes(ShopCommands::executePersistDebug))
            );
        });
    }

    private static int executeRollAnimals(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        // Only flags in the source's own world are rolled, and the command result is the number of
        // open flags that were rolled, so it is 0 and reported as such when this dimension has
        // none.
        int count = ShopManager.INSTANCE.forceAnimalRollNow(world);

        if (count == 0) {
            source.method_9226(() -> class_2561.method_43470("这个维度里没有营业中的旗子，先开店再试"), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("已经对 " + count + " 面营业中的旗子强制触发了一次动物顾客 roll，附近符合条件的猫/狼/狐狸应该马上会被选中"), false);
        }

        return count;
    }

    private static int executeForceSpecialOrder(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Only arms a one-shot flag; nothing visible happens until a villager next reaches a table
        // to order.
        ShopManager.INSTANCE.forceNextSpecialOrder();
        source.method_9226(() -> class_2561.method_43470("已标记：下一个走到桌边点单的村民会必定触发特殊订单（需要有村民正在赶去桌边，或者等下一个被分配的村民）"), false);
        return 1;
    }

    private static int executeForceAnimalReward(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Also a one-shot flag, consumed by the next animal customer that finishes eating.
        ShopManager.INSTANCE.forceNextAnimalReward();
        source.method_9226(() -> class_2561.method_43470("已标记：下一只吃完饭的动物顾客必定会给出奖励（需要先有猫/狼/狐狸被分配去吃饭，可以配合 /evneza rollanimals 一起用）"), false);
        return 1;
    }

    private static int executeVillagerReviewDebugOn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        // method_44023 is null when the source is not a player, for example the server console;
        // the toggle is stored per player UUID, so a player is required.
        if (source.method_44023() == null) {
            source.method_9226(() -> class_2561.method_43470("这个指令需要玩家自己执行"), false);
            return 0;
        }

        ShopManager.INSTANCE.setVillagerReviewDebug(source.method_44023().method_5667(), true);
        source.method_9226(() -> class_2561.method_43470("已开启村民评价调试：村民吃完后的评价会显示在你的聊天栏"), false);
        return 1;
    }

    private static int executeVillagerReviewDebugOff(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (source.method_44023() == null) {
            source.method_9226(() -> class_2561.method_43470("这个指令需要玩家自己执行"), false);
            return 0;
        }

        ShopManager.INSTANCE.setVillagerReviewDebug(source.method_44023().method_5667(), false);
        source.method_9226(() -> class_2561.method_43470("已关闭村民评价调试"), false);
        return 1;
    }

    private static int executeRareTestOn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Both managers are switched in the same call, so villager reviews and player table meals
        // have their rare odds raised or restored as a pair.
        ShopManager.INSTANCE.setRareReviewTestMode(true);
        PlayerMealRewardManager.INSTANCE.setRareOutcomeTestMode(true);
        source.method_9226(() -> class_2561.method_43470("已开启稀有评价测试模式：玩家桌上吃饭与村民吃饭都会大幅提高稀有评价触发概率，方便测试成就"), false);
        return 1;
    }

    private static int executeRareTestOff(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        ShopManager.INSTANCE.setRareReviewTestMode(false);
        PlayerMealRewardManager.INSTANCE.setRareOutcomeTestMode(false);
        source.method_9226(() -> class_2561.method_43470("已关闭稀有评价测试模式：玩家桌上吃饭与村民吃饭恢复正常概率"), false);
        return 1;
    }

    private static int executePersistDebug(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        String status = ShopManager.INSTANCE.debugPersistenceStatus();
        // Each newline-separated line of the status report is sent as its own feedback message;
        // line is a new variable on every iteration, which lets the lambda capture it.
        for (String line : status.split("\n")) {
            source.method_9226(() -> class_2561.method_43470(line), false);
        }
        return 1;
    }

    private static int executeAdvancementDebug(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // May be null when run from a non-player source; the loaded check still works then, and
        // only the per-player part of each line is dropped.
        class_3222 player = source.method_44023();

        source.method_9226(() -> class_2561.method_43470("[Food Vendor] 成就加载状态："), false);

        for (String path : DEBUG_ADVANCEMENTS) {
            class_2960 id = class_2960.method_60655(EvneZa.MOD_ID, path);
            // A null result from this lookup is reported as not loaded.
            class_8779 entry = source.method_9211().method_3851().method_12896(id);
            String loadedStatus = entry != null ? "已加载" : "未加载";

            String playerStatus = "";
            if (player != null && entry != null) {
                // Progress is read only when both a player and a loaded entry exist, because the
                // lookup needs the entry and the caller's progress.
                boolean done = player.method_14236().method_12882(entry).method_740();
                playerStatus = done ? " / 你已获得" : " / 你未获得";
            }

            // For example, a loaded and earned first entry prints as "- evneza:new_shop_opens ->
            // 已加载 / 你已获得".
            String line = "- " + id + " -> " + loadedStatus + playerStatus;
            source.method_9226(() -> class_2561.method_43470(line), false);
        }

        return 1;
    }
}
