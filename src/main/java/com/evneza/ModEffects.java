/*
 * Creates the mod's three status effects and registers each one into class_7923.field_41174 under
 * a evneza-namespaced id when this class is first initialized. It keeps the returned class_6880
 * handles in static fields so other code can refer to them.
 */
package com.evneza;

import com.evneza.effect.HeartArmorStatusEffect;
import com.evneza.effect.NourishmentStatusEffect;
import com.evneza.effect.WolfBiteStatusEffect;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class ModEffects {
    /**
     * HEART_ARMOR is the only effect built with a method_5566 modifier: amount 2.0 on
     * class_5134.field_23724, id evneza:heart_armor_bonus, operation
     * class_1322.class_1323.field_6328.
     */
    public static final class_6880<class_1291> HEART_ARMOR = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(EvneZa.MOD_ID, "heart_armor"),
            new HeartArmorStatusEffect()
                    .method_5566(
                            class_5134.field_23724,
                            class_2960.method_60655(EvneZa.MOD_ID, "heart_armor_bonus"),
                            2.0,
                            class_1322.class_1323.field_6328
                    )
    );

    public static final class_6880<class_1291> NOURISHMENT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(EvneZa.MOD_ID, "nourishment"),
            new NourishmentStatusEffect()
    );

    public static final class_6880<class_1291> WOLF_BITE = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(EvneZa.MOD_ID, "wolf_bite"),
            new WolfBiteStatusEffect()
    );

    /**
     * Has no body, but calling it forces this class to initialize, so the static registrations
     * above run at that call and not at some later first field access.
     */
    public static void register() {
    }
}
