/*
 * Defines a harmful status effect that overrides none of its base behavior.
 */
package com.evneza.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class WolfBiteStatusEffect extends class_1291 {
    public WolfBiteStatusEffect() {
        super(class_4081.field_18272, 0x8e2f2f);
    }
}
