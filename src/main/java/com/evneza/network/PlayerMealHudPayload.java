/*
 * Network payload of three ints: current and maximum bonus food points, and remaining ticks. ID
 * ties it to the mod's player_meal_hud identifier, and CODEC serializes it over class_9129
 * buffers.
 */
package com.evneza.network;

import com.evneza.EvneZa;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PlayerMealHudPayload(int currentBonusFoodPoints, int maxBonusFoodPoints, int remainingTicks) implements class_8710 {
    public static final class_8710.class_9154<PlayerMealHudPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(EvneZa.MOD_ID, "player_meal_hud"));

    /**
     * Fields are written and read in this order, each with class_9135.field_49675. Both sides must
     * share this order, or values land in the wrong fields.
     */
    public static final class_9139<class_9129, PlayerMealHudPayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_49675,
                    PlayerMealHudPayload::currentBonusFoodPoints,
                    class_9135.field_49675,
                    PlayerMealHudPayload::maxBonusFoodPoints,
                    class_9135.field_49675,
                    PlayerMealHudPayload::remainingTicks,
                    PlayerMealHudPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
