/*
 * Holds one villager's progress toward a table meal: its source flag, target table and stand
 * point, current stage, timer, and requested food and slot.
 */
package com.evneza.manager;

import com.evneza.util.WorldPos;

import net.minecraft.class_1792;
import net.minecraft.class_2338;

public class VillagerAssignment {
    public enum State { WAITING_SLOT, MOVING, WAITING_ITEM, EATING }

    public final WorldPos flagPos;
    public WorldPos tablePos;
    public class_2338 standPoint;
    public State state = State.WAITING_SLOT;
    public int timer;
    public class_1792 requestedFood;
    /**
     * -1 means no food slot has been claimed.
     */
    public int claimedSlot = -1;
    public boolean specialOrder;

    public VillagerAssignment(WorldPos flagPos) {
        this.flagPos = flagPos;
    }
}
