/*
 * Defines a beneficial status effect that keeps a survival player's hunger full on every tick it
 * is active.
 */
package com.evneza.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_4081;

public class NourishmentStatusEffect extends class_1291 {
    public NourishmentStatusEffect() {
        super(class_4081.field_18271, 0xF5D77A);
    }

    /**
     * Returning true for every duration and amplifier makes the update run each tick.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        if (entity instanceof class_1657 player) {
            if (!player.method_7337() && !player.method_7325()) {
                class_1702 hungerManager = player.method_7344();
                // Food goes to 20 and saturation rises to at least 20, never lowered if already
                // higher.
                hungerManager.method_7580(20);
                hungerManager.method_7581(Math.max(hungerManager.method_7589(), 20.0f));
            }
        }
        return true;
    }
}
