/*
 * Exposes class_1309's setAbsorptionAmountUnclamped so code can call it by casting an entity to
 * this interface.
 */
package com.evneza.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1309.class)
public interface LivingEntityInvoker {
    @Invoker("setAbsorptionAmountUnclamped")
    void evneza$setAbsorptionAmountUnclamped(float amount);
}
