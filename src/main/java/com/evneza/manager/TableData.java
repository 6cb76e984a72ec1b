/*
 * Tracks one table's occupancy: two villager seats with their stand points, one animal seat with
 * its own stand point, and three food display slots, each slot kept as a UUID, a stack and a
 * claimed flag in parallel arrays sharing the same index.
 */
package com.evneza.manager;

import com.evneza.util.WorldPos;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class TableData {
    public final WorldPos pos;
    public final UUID[] displayItemUuids = new UUID[3];
    public final class_1799[] displayItemStacks = new class_1799[3];
    public final boolean[] displayItemClaimed = new boolean[3];
    /**
     * Seat i in villagerSlots pairs with standPoints[i], and release clears both together.
     */
    public final UUID[] villagerSlots = new UUID[2];
    public final class_2338[] standPoints = new class_2338[2];
    public UUID animalSlot;
    public class_2338 animalStandPoint;

    public TableData(WorldPos pos) {
        this.pos = pos;
    }

    public boolean hasFreeSlot() {
        return villagerSlots[0] == null || villagerSlots[1] == null;
    }

    /**
     * Fills the lowest free seat and returns false when both are taken; it does not check whether
     * this UUID already holds a seat, so two calls can fill both seats with it.
     */
    public boolean occupy(UUID villager) {
        for (int i = 0; i < villagerSlots.length; i++) {
            if (villagerSlots[i] == null) {
                villagerSlots[i] = villager;
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every seat holding this UUID, not only the first, along with its stand point.
     */
    public void release(UUID villager) {
        for (int i = 0; i < villagerSlots.length; i++) {
            if (villager.equals(villagerSlots[i])) {
                villagerSlots[i] = null;
                standPoints[i] = null;
            }
        }
    }

    public int slotIndexOf(UUID villager) {
        for (int i = 0; i < villagerSlots.length; i++) {
            if (villager.equals(villagerSlots[i])) return i;
        }
        return -1;
    }

    public boolean hasFreeAnimalSlot() {
        return animalSlot == null;
    }

    /**
     * Replaces any current occupant; callers check hasFreeAnimalSlot beforehand if the seat must
     * not be taken over.
     */
    public void occupyAnimal(UUID animal) {
        animalSlot = animal;
    }

    public void releaseAnimal(UUID animal) {
        if (animal.equals(animalSlot)) {
            animalSlot = null;
            animalStandPoint = null;
        }
    }

    /**
     * A slot counts as empty when its stack is null or method_7960 holds; returns the lowest such
     * index, or -1 when all three hold stacks.
     */
    public int findEmptyFoodSlot() {
        for (int i = 0; i < displayItemStacks.length; i++) {
            if (displayItemStacks[i] == null || displayItemStacks[i].method_7960()) return i;
        }
        return -1;
    }

    /**
     * Returns the lowest slot holding a non-empty stack whose claimed flag is false, or -1 if
     * there is none.
     */
    public int findReclaimableFoodSlot() {
        for (int i = 0; i < displayItemStacks.length; i++) {
            if (displayItemStacks[i] != null && !displayItemStacks[i].method_7960() && !displayItemClaimed[i]) {
                return i;
            }
        }
        return -1;
    }
}
