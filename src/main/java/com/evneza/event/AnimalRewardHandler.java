/*
 * Handles server-side main-hand clicks on mob entities, letting an empty-handed player claim a
 * reward through the shop manager. A non-pass result ends handling of the click, while pass lets
 * normal interaction continue.
 */
package com.evneza.event;

import com.evneza.manager.ShopManager;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

public class AnimalRewardHandler implements UseEntityCallback {

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        if (world.field_9236) {
            return class_1269.field_5811;
        }
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }
        if (entity instanceof class_1308 animal) {
            boolean waitingForPickup = ShopManager.INSTANCE.isAnimalWaitingForRewardPickup(animal.method_5667());

            // With an item in hand, an animal awaiting reward pickup blocks the interaction so the
            // item is not used on it; other animals pass.
            if (!player.method_5998(hand).method_7960()) {
                if (waitingForPickup) {
                    return class_1269.field_5814;
                }
                return class_1269.field_5811;
            }

            // The cast holds because client-side calls already returned.
            class_3218 serverWorld = (class_3218) world;
            boolean claimed = ShopManager.INSTANCE.tryClaimAnimalReward(serverWorld, player, animal);
            // An unclaimed reward passes, so the empty-handed click behaves normally.
            return claimed ? class_1269.field_5814 : class_1269.field_5811;
        }
        return class_1269.field_5811;
    }
}
