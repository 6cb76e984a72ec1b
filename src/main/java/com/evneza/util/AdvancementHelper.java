/*
 * Grants this mod's advancements by path by awarding each criterion the progress lists, either to
 * one server player or to every player in the server's player list.
 */
package com.evneza.util;

import com.evneza.EvneZa;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public final class AdvancementHelper {
    private AdvancementHelper() {
    }

    public static void grant(class_3222 player, String advancementPath) {
        // Returns silently on null or blank input, or when the player has no server; a path with
        // no matching advancement only logs a warning.
        if (player == null || advancementPath == null || advancementPath.isBlank() || player.method_5682() == null) {
            return;
        }

        class_2960 advancementId = class_2960.method_60655(EvneZa.MOD_ID, advancementPath);
        class_8779 advancement = player.method_5682().method_3851().method_12896(advancementId);
        if (advancement == null) {
            EvneZa.LOGGER.warn("[EvneZa] Tried to grant missing advancement {}", advancementId);
            return;
        }

        class_167 progress = player.method_14236().method_12882(advancement);
        // When method_740 reports true nothing is awarded; otherwise each criterion name from
        // method_731 is awarded in turn.
        if (progress.method_740()) {
            return;
        }

        for (String criterion : progress.method_731()) {
            player.method_14236().method_12878(advancement, criterion);
        }
    }

    public static void grantToAll(MinecraftServer server, String advancementPath) {
        if (server == null || advancementPath == null || advancementPath.isBlank()) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            grant(player, advancementPath);
        }
    }
}
