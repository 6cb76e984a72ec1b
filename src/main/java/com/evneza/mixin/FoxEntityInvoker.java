/*
 * Exposes class_4019's setSleeping so other code can call it by casting an instance to this
 * interface.
 */
package com.evneza.mixin;

import net.minecraft.class_4019;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4019.class)
public interface FoxEntityInvoker {
    @Invoker("setSleeping")
    void evneza$setSleeping(boolean sleeping);
}
