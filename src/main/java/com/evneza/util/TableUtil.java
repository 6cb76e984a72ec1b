/*
 * Helpers for a table made of a wooden pressure plate on top of a fence, plus random food
 * selection. Two lists are built lazily from the item registry and cached in static fields for as
 * long as the class is loaded. The first holds each item with a food component, and the second is
 * the subset of that list whose FoodTiers tier is 4 or more.
 */
package com.evneza.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2354;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class TableUtil {
    private static List<class_1792> FOOD_ITEMS;
    private static final Random RANDOM = new Random();
    private static List<class_1792> HIGH_TIER_FOODS;

    public static boolean isValidTable(class_1937 world, class_2338 plateOrAirPos) {
        // Table structure: wooden pressure plate (upper) + fence (lower)
        // First check if upper position is a wooden pressure plate
        class_2680 upperState = world.method_8320(plateOrAirPos);
        if (!isWoodenPressurePlate(upperState)) return false;

        // Then check if lower position is a fence
        class_2680 lowerState = world.method_8320(plateOrAirPos.method_10074());
        // instanceof matches any block whose class is class_2354 or a subclass of it, whatever its
        // wood type.
        return lowerState.method_26204() instanceof class_2354;
    }

    public static boolean isFood(class_1799 stack) {
        // Requires a non-empty stack and the food component on the stack's item type.
        return !stack.method_7960() && stack.method_7909().method_57347().method_57829(class_9334.field_50075) != null;
    }

    // Check if pressure plate is wooden (oak, birch, etc.)
    public static boolean isWoodenPressurePlate(class_2680 state) {
        return state.method_26164(class_3481.field_15477);
    }

    /**
     * Scans the registry only on the first call; items registered after that never enter the
     * cached list.
     */
    private static List<class_1792> getFoodItems() {
        if (FOOD_ITEMS == null) {
            List<class_1792> list = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                if (item.method_57347().method_57829(class_9334.field_50075) != null) {
                    list.add(item);
                }
            }
            FOOD_ITEMS = list;
        }
        return FOOD_ITEMS;
    }

    public static class_1792 pickRandomFood() {
        List<class_1792> foods = getFoodItems();
        // Falls back to class_1802.field_8229, so this method never returns null, unlike
        // pickHighTierFood.
        if (foods.isEmpty()) return class_1802.field_8229;
        return foods.get(RANDOM.nextInt(foods.size()));
    }

    private static List<class_1792> getHighTierFoodItems() {
        if (HIGH_TIER_FOODS == null) {
            List<class_1792> list = new ArrayList<>();
            for (class_1792 item : getFoodItems()) {
                if (FoodTiers.getTier(item) >= 4) list.add(item);
            }
            HIGH_TIER_FOODS = list;
        }
        return HIGH_TIER_FOODS;
    }

    public static class_1792 pickHighTierFood() {
        List<class_1792> foods = getHighTierFoodItems();
        // Returns null when no food reaches tier 4, so callers must check for it.
        if (foods.isEmpty()) return null;
        return foods.get(RANDOM.nextInt(foods.size()));
    }
}
