/*
 * Reacts to a server-side right-click on a wandering trader or a villager by picking one random
 * line and showing it in the clicking player's action bar, then keeps that line visible by
 * resending it from the server tick. interact and onServerTick share the static activeRefresh map,
 * keyed by player UUID. interact inserts or replaces a player's entry, while the tick handler
 * counts it down, resends it and finally removes it.
 */
package com.evneza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_3989;
import net.minecraft.server.MinecraftServer;

/**
 * 玩家右键点击流浪商人或村民时，在动作栏给点击者显示一条简短随机闲聊。
 *
 * 实现要点：
 * - 用 UseEntityCallback.interact 钩住玩家的右键动作，始终返回 PASS，不影响原版交互。
 * - 服务端 tick 定期重发同一条话，让它在动作栏维持约 5 秒。
 */
public final class TraderChatterHandler implements UseEntityCallback {

    private static final Random RANDOM = new Random();
    /** 屏幕上停留的总 tick 数（约 5 秒）。 */
    private static final int DISPLAY_DURATION_TICKS = 100;
    /** 每隔多少 tick 重发一次动作栏文案。 */
    private static final int REFRESH_INTERVAL_TICKS = 40;

    private static final String[] TRADER_LINE_KEYS = new String[]{
            "evneza.trader.line1",
            "evneza.trader.line2",
            "evneza.trader.line3",
            "evneza.trader.line4",
            "evneza.trader.line5",
            "evneza.trader.line6",
            "evneza.trader.line7",
            "evneza.trader.line8",
            "evneza.trader.line9",
            "evneza.trader.line10",
            "evneza.trader.line11",
    };

    private static final String[] VILLAGER_LINE_KEYS = new String[]{
            "evneza.villager.line1",
            "evneza.villager.line2",
            "evneza.villager.line3",
            "evneza.villager.line4",
            "evneza.villager.line5",
            "evneza.villager.line6",
            "evneza.villager.line7",
            "evneza.villager.line8",
            "evneza.villager.line9",
            "evneza.villager.line10",
            "evneza.villager.line11",
            "evneza.villager.line12",
            "evneza.villager.line13",
            "evneza.villager.line14",
            "evneza.villager.line15",
            "evneza.villager.line16",
            "evneza.villager.line17",
            "evneza.villager.line18",
            "evneza.villager.line19",
    };

    /**
     * Mutable per-player record: text is the line to resend, and ticksRemaining counts down by one
     * on every server tick.
     */
    private static final class Refresh {
        class_2561 text;
        int ticksRemaining;
    }

    /** playerUuid → 当前需要刷新的 actionbar 文案和剩余寿命。 */
    private static final Map<UUID, Refresh> activeRefresh = new HashMap<>();

    public static void register() {
        UseEntityCallback.EVENT.register(new TraderChatterHandler());
        ServerTickEvents.END_SERVER_TICK.register(TraderChatterHandler::onServerTick);
    }

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        // Client-side calls are ignored, so the line is picked and sent only once, on the server.
        if (world.field_9236) {
            return class_1269.field_5811;
        }
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        String[] pool;
        // The trader type is checked first; any entity that matches neither type leaves the click
        // untouched.
        if (entity instanceof class_3989) {
            pool = TRADER_LINE_KEYS;
        } else if (entity instanceof class_1646) {
            pool = VILLAGER_LINE_KEYS;
        } else {
            return class_1269.field_5811;
        }

        // The pick is uniform, so in the villager pool of 19 keys each line has a 1 in 19 chance.
        class_2561 line = class_2561.method_43471(pool[RANDOM.nextInt(pool.length)]);

        // 第一次立刻显示，减少点击后的空档。
        serverPlayer.method_7353(line, true);

        Refresh refresh = new Refresh();
        refresh.text = line;
        refresh.ticksRemaining = DISPLAY_DURATION_TICKS;
        // put replaces any earlier entry for this player, so clicking again swaps in a new line
        // and restarts the full 100-tick countdown.
        activeRefresh.put(serverPlayer.method_5667(), refresh);

        // Always returns PASS, so the entity's normal interaction still goes ahead.
        return class_1269.field_5811;
    }

    private static void onServerTick(MinecraftServer server) {
        if (activeRefresh.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Refresh>> it = activeRefresh.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Refresh> entry = it.next();
            Refresh refresh = entry.getValue();

            // The counter drops before it is checked: an entry started at 100 is resent when 80
            // and 40 ticks remain, that is 20 and 60 ticks after the click, and is dropped on the
            // 100th tick.
            refresh.ticksRemaining--;
            if (refresh.ticksRemaining <= 0) {
                // Removal goes through the iterator, since removing from the map directly inside
                // this loop would throw ConcurrentModificationException.
                it.remove();
                continue;
            }

            // 每 REFRESH_INTERVAL_TICKS 重发一次，让文案持续显示。
            if (refresh.ticksRemaining % REFRESH_INTERVAL_TICKS == 0) {
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                // An offline player is noticed only on a resend tick; between resends the entry
                // keeps counting down until it expires or the next resend comes.
                if (player != null) {
                    player.method_7353(refresh.text, true);
                } else {
                    // 玩家已下线，提前清掉避免泄漏。
                    it.remove();
                }
            }
        }
    }
}
