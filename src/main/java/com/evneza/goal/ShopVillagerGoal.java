/*
 * Keeps a villager in this goal while ShopManager.INSTANCE has an assignment for its UUID or
 * reports it bell-gathering, continuing on that same check and clearing the villager's path
 * through method_6270 when it ends.
 */
package com.evneza.goal;

import com.evneza.manager.ShopManager;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1352;
import net.minecraft.class_1646;

public class ShopVillagerGoal extends class_1352 {
    private final class_1646 villager;

    public ShopVillagerGoal(class_1646 villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        UUID id = villager.method_5667();
        return ShopManager.INSTANCE.getAssignment(id) != null
            || ShopManager.INSTANCE.isBellGathering(id);
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6270() {
        // Without this call, a path started during the shop work would still be followed after the
        // goal ends.
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // no-op
    }
}
