/*
 * Defines a beneficial status effect that overrides none of its base behavior.
 */
package com.evneza.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class HeartArmorStatusEffect extends class_1291 {
    public HeartArmorStatusEffect() {
        super(class_4081.field_18271, 0xFF7CB5);
    }
}
