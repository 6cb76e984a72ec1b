/*
 * Keeps an animal in this goal while the shop system has a claim on it: method_6264 is true when
 * ShopManager.INSTANCE holds an assignment for the animal's UUID or reports it bell-gathering.
 */
package com.evneza.goal;

import com.evneza.manager.ShopManager;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1352;

public class AnimalCustomerGoal extends class_1352 {
    private final class_1308 animal;

    public AnimalCustomerGoal(class_1308 animal) {
        this.animal = animal;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        UUID id = animal.method_5667();
        return ShopManager.INSTANCE.getAnimalAssignment(id) != null
                || ShopManager.INSTANCE.isAnimalBellGathering(id);
    }

    @Override
    public boolean method_6266() {
        // Uses the start check unchanged, so the goal runs exactly as long as either the
        // assignment or bell gathering lasts, and method_6270 then clears the path.
        return method_6264();
    }

    @Override
    public void method_6270() {
        // Halt any remaining path when the goal ends.
        animal.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // intentionally empty
    }
}
