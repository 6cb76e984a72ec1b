/*
 * Assigns each item a food tier from 1 to 5. A fixed table of namespaced ids for vanilla and
 * several food mods is filled once in the static block and consulted first. Any item missing from
 * the table gets a tier estimated from its food component's nutrition plus saturation, and items
 * without that component get 1. getTier is the only public entry point, and TableUtil uses it to
 * collect foods of tier 4 or higher.
 */
package com.evneza.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class FoodTiers {
    /**
     * Keyed by item id rather than item object, so entries for namespaces whose mod is not loaded
     * never match a registered item and only take memory. HashMap.put replaces, so if an id were
     * listed twice, the later put would win.
     */
    private static final Map<class_2960, Integer> TIER_MAP = new HashMap<>();

    static {
        // Vanilla foods.
        put(1, "minecraft:cooked_beef", "minecraft:cooked_porkchop", "minecraft:cooked_chicken",
                "minecraft:cooked_mutton", "minecraft:cooked_rabbit", "minecraft:cooked_cod",
                "minecraft:cooked_salmon", "minecraft:baked_potato", "minecraft:bread",
                "minecraft:cookie", "minecraft:pumpkin_pie", "minecraft:mushroom_stew",
                "minecraft:beetroot_soup", "minecraft:dried_kelp");
        // Vanilla has no tier-3 or tier-5 entries here, and unlisted vanilla foods such as raw
        // meats fall back to the nutrition estimate.
        put(2, "minecraft:cake", "minecraft:rabbit_stew", "minecraft:honey_bottle", "minecraft:golden_carrot");
        put(4, "minecraft:golden_apple", "minecraft:suspicious_stew", "minecraft:enchanted_golden_apple");

        // Farmer's Delight
        put(1, "farmersdelight:fried_egg", "farmersdelight:cooked_bacon", "farmersdelight:smoked_ham",
                "farmersdelight:cooked_cod_slice", "farmersdelight:cooked_salmon_slice",
                "farmersdelight:cooked_mutton_chops", "farmersdelight:cooked_chicken_cuts");
        put(2, "farmersdelight:mixed_salad", "farmersdelight:barbecue_stick", "farmersdelight:egg_sandwich",
                "farmersdelight:chicken_sandwich", "farmersdelight:bacon_sandwich", "farmersdelight:hamburger",
                "farmersdelight:dumplings", "farmersdelight:stuffed_potato", "farmersdelight:stuffed_pumpkin",
                "farmersdelight:cabbage_rolls", "farmersdelight:mutton_wrap", "farmersdelight:salmon_roll",
                "farmersdelight:cod_roll", "farmersdelight:kelp_roll_slice",
                "farmersdelight:hot_cocoa", "farmersdelight:apple_cider", "farmersdelight:melon_juice");
        put(3, "farmersdelight:bone_broth", "farmersdelight:beef_stew", "farmersdelight:fish_stew",
                "farmersdelight:fried_rice", "farmersdelight:pumpkin_soup", "farmersdelight:baked_cod_stew",
                "farmersdelight:noodle_soup", "farmersdelight:bacon_and_eggs", "farmersdelight:mushroom_rice",
                "farmersdelight:pasta_with_mutton_chop", "farmersdelight:pasta_with_meatballs",
                "farmersdelight:vegetable_noodles",
                "farmersdelight:steak_and_potatoes", "farmersdelight:ratatouille", "farmersdelight:grilled_salmon",
                "farmersdelight:squid_ink_pasta",
                "farmersdelight:apple_pie", "farmersdelight:sweet_berry_cheesecake",
                "farmersdelight:chocolate_pie",
                "farmersdelight:chicken_soup");
        put(4, "farmersdelight:dog_food", "farmersdelight:shepherds_pie");

        // Brewin' And Chewin'
        put(1, "brewinandchewin:jerky", "brewinandchewin:kippers", "brewinandchewin:pickled_pickles",
                "brewinandchewin:kimchi", "brewinandchewin:cocoa_fudge", "brewinandchewin:apple_jelly",
                "brewinandchewin:sweet_berry_jam", "brewinandchewin:glow_berry_marmalade",
                "brewinandchewin:kombucha");
        put(2, "brewinandchewin:vegetable_omelet", "brewinandchewin:flaxen_cheese_wedge",
                "brewinandchewin:scarlet_cheese_wedge", "brewinandchewin:pizza_slice",
                "brewinandchewin:ham_and_cheese_sandwich", "brewinandchewin:beer",
                "brewinandchewin:rice_wine", "brewinandchewin:mead");
        put(3, "brewinandchewin:cheesy_pasta", "brewinandchewin:creamy_onion_soup",
                "brewinandchewin:scarlet_pierogi", "brewinandchewin:quiche_slice",
                "brewinandchewin:vodka", "brewinandchewin:strongroot_ale",
                "brewinandchewin:egg_grog", "brewinandchewin:saccharine_rum",
                "brewinandchewin:steel_toe_stout");
        put(4, "brewinandchewin:horror_lasagna", "brewinandchewin:fiery_fondue",
                "brewinandchewin:pale_jane", "brewinandchewin:salty_folly",
                "brewinandchewin:glittering_grenadine", "brewinandchewin:bloody_mary",
                "brewinandchewin:red_rum");
        // Tier 5 is reached from the table only by ids put at this tier in each group; the
        // estimate needs a score of at least 28 to give it.
        put(5, "brewinandchewin:dread_nog", "brewinandchewin:withering_dross");

        // Kaleidoscope Cookery
        put(1, "kaleidoscope_cookery:cooked_rice", "kaleidoscope_cookery:fried_egg",
                "kaleidoscope_cookery:cooked_cow_offal", "kaleidoscope_cookery:cooked_pork_belly",
                "kaleidoscope_cookery:sashimi");
        // Keys include the namespace, so the same path under two namespaces, such as fried_egg
        // under farmersdelight and kaleidoscope_cookery, forms two separate entries that could
        // hold different tiers.
        put(2, "kaleidoscope_cookery:egg_fried_rice", "kaleidoscope_cookery:country_style_mixed_vegetables",
                "kaleidoscope_cookery:beef_meatball_soup", "kaleidoscope_cookery:chili_ristra",
                "kaleidoscope_cookery:yakitori", "kaleidoscope_cookery:baozi");
        put(3, "kaleidoscope_cookery:delicious_egg_fried_rice", "kaleidoscope_cookery:scramble_egg_with_tomatoes_rice_bowl",
                "kaleidoscope_cookery:stir_fried_beef_offal", "kaleidoscope_cookery:stir_fried_beef_offal_rice_bowl",
                "kaleidoscope_cookery:stir_fried_pork_with_peppers", "kaleidoscope_cookery:stir_fried_pork_with_peppers_rice_bowl",
                "kaleidoscope_cookery:sweet_and_sour_pork", "kaleidoscope_cookery:sweet_and_sour_pork_rice_bowl",
                "kaleidoscope_cookery:fish_flavored_shredded_pork", "kaleidoscope_cookery:fish_flavored_shredded_pork_rice_bowl",
                "kaleidoscope_cookery:pork_bone_soup", "kaleidoscope_cookery:lamb_and_radish_soup",
                "kaleidoscope_cookery:braised_beef_with_potatoes", "kaleidoscope_cookery:tomato_beef_brisket_soup",
                "kaleidoscope_cookery:chicken_and_mushroom_stew", "kaleidoscope_cookery:borscht",
                "kaleidoscope_cookery:dongpo_pork", "kaleidoscope_cookery:fondant_pie");
        put(4, "kaleidoscope_cookery:braised_beef", "kaleidoscope_cookery:braised_beef_rice_bowl",
                "kaleidoscope_cookery:braised_fish_rice_bowl", "kaleidoscope_cookery:spicy_chicken_rice_bowl",
                "kaleidoscope_cookery:seafood_miso_soup", "kaleidoscope_cookery:wild_mushroom_rabbit_soup",
                "kaleidoscope_cookery:pufferfish_soup", "kaleidoscope_cookery:fearsome_thick_soup",
                "kaleidoscope_cookery:pan_seared_knight_steak", "kaleidoscope_cookery:stargazy_pie",
                "kaleidoscope_cookery:sweet_and_sour_ender_pearls", "kaleidoscope_cookery:golden_salad",
                "kaleidoscope_cookery:crystal_lamb_chop", "kaleidoscope_cookery:blaze_lamb_chop",
                "kaleidoscope_cookery:frost_lamb_chop", "kaleidoscope_cookery:slime_ball_meal",
                "kaleidoscope_cookery:chorus_fried_egg", "kaleidoscope_cookery:fondant_spider_eye");
        put(5, "kaleidoscope_cookery:dark_cuisine", "kaleidoscope_cookery:suspicious_stir_fry_rice_bowl");

        // My Nethers Delight
        put(1, "mynethersdelight:boiled_egg", "mynethersdelight:cooked_loin", "mynethersdelight:roast_ear",
                "mynethersdelight:roasted_sausage");
        put(2, "mynethersdelight:deviled_egg", "mynethersdelight:burnt_roll", "mynethersdelight:hot_cream",
                "mynethersdelight:hot_cream_cone", "mynethersdelight:hotdog", "mynethersdelight:magma_cake_slice",
                "mynethersdelight:spicy_cotton", "mynethersdelight:spicy_skewer");
        put(3, "mynethersdelight:breakfast_sampler", "mynethersdelight:chilidog", "mynethersdelight:fried_hoglin_chop",
                "mynethersdelight:ghast_salad", "mynethersdelight:hot_wings", "mynethersdelight:hot_wings_bucket",
                "mynethersdelight:rock_soup", "mynethersdelight:sausage_and_potatoes", "mynethersdelight:spicy_curry",
                "mynethersdelight:spicy_noodle_soup", "mynethersdelight:plate_of_cold_striderloaf",
                "mynethersdelight:plate_of_striderloaf");
        put(4, "mynethersdelight:bleeding_tartar", "mynethersdelight:blue_tenderloin_steak",
                "mynethersdelight:crimson_stroganoff", "mynethersdelight:ghasta", "mynethersdelight:spicy_hoglin_stew",
                "mynethersdelight:strider_stew", "mynethersdelight:strider_with_grilled_fungus",
                "mynethersdelight:plate_of_stuffed_hoglin", "mynethersdelight:plate_of_stuffed_hoglin_ham",
                "mynethersdelight:plate_of_stuffed_hoglin_snout");
        // A group may hold a single id; put takes any number of ids, and with none it does
        // nothing.
        put(5, "mynethersdelight:plate_of_ghasta_with_cream");
    }

    /**
     * Each string already carries its namespace and is parsed with class_2960.method_60654; every
     * id in one call gets the same tier.
     */
    private static void put(int tier, String... ids) {
        for (String id : ids) {
            TIER_MAP.put(class_2960.method_60654(id), tier);
        }
    }

    /**
     * Looks up the item's registry id through class_7923.field_41178 and returns the table value
     * when present. A listed tier therefore always wins over the estimate, so a listed tier-1 item
     * keeps tier 1 even if its score would be 30.
     */
    public static int getTier(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);

        Integer manual = TIER_MAP.get(id);
        if (manual != null) return manual;

        // fallback by nutrition / saturation
        return estimateTierFromNutrition(item);
    }

    private static int estimateTierFromNutrition(class_1792 item) {
        class_4174 food = item.method_57347().method_57829(class_9334.field_50075);
        // Items without the food component still get tier 1, never 0, so callers always see a
        // value from 1 to 5.
        if (food == null) return 1;

        // Nutrition is an int and saturation a float; their sum is widened to double for the
        // comparisons.
        int nutrition = food.comp_2491();
        float saturation = food.comp_2492();

        // Example: nutrition 6 plus saturation 7.2 gives 13.2, which is tier 2, and 8 plus 12.8
        // gives 20.8, which is tier 4. A score of exactly 8, 14, 20 or 28 lands in the higher tier
        // because each test is strictly less-than.
        double score = nutrition + saturation;

        if (score < 8) return 1;
        if (score < 14) return 2;
        if (score < 20) return 3;
        if (score < 28) return 4;
        // Any score of 28 or more, however large, is capped at 5.
        return 5;
    }
}
