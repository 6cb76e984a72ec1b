/*
 * Exposes class_1308's goalSelector field so code can read it by casting a mob to this interface.
 */
package com.evneza.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface MobEntityAccessor {
    @Accessor("goalSelector")
    class_1355 evneza$getGoalSelector();
}
