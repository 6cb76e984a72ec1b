/*
 * Reacts when a player attacks a bell block on the server while holding one specific item in the
 * main hand. The shop manager is told of the ring first and decides whether the bell block entity
 * also plays its ring animation, while a sound plays at the position either way.
 */
package com.evneza.event;

import com.evneza.manager.ShopManager;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3709;
import net.minecraft.class_3721;

public class BellRingHandler implements AttackBlockCallback {

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        if (world.field_9236) {
            return class_1269.field_5811;
        }
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }
        if (player.method_5998(hand).method_7909() != class_1802.field_8600) {
            return class_1269.field_5811;
        }
        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof class_3709)) {
            return class_1269.field_5811;
        }
        class_3218 serverWorld = (class_3218) world;
        boolean shouldRingVanilla = ShopManager.INSTANCE.onBellRung(serverWorld, pos, player);
        // A null player sends the sound to everyone nearby, the attacker included.
        serverWorld.method_8396(null, pos, class_3417.field_17265, class_3419.field_15245, 2.0f, 1.0f);
        // The animation is skipped if no bell block entity sits at the position.
        if (shouldRingVanilla && world.method_8321(pos) instanceof class_3721 bellEntity) {
            bellEntity.method_17031(direction);
        }
        // Pass is returned in every case, so normal attack handling still proceeds.
        return class_1269.field_5811;
    }
}
