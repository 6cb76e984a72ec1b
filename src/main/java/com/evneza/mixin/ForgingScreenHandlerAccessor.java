/*
 * Exposes class_4861's input, output, player and context fields as getters, so the anvil mixin can
 * read and write slots, reach the player's world and run world callbacks.
 */
package com.evneza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1731;
import net.minecraft.class_3914;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4861.class)
public interface ForgingScreenHandlerAccessor {
    @Accessor("input")
    class_1263 evneza$getInput();

    @Accessor("output")
    class_1731 evneza$getOutput();

    @Accessor("player")
    class_1657 evneza$getPlayer();

    @Accessor("context")
    class_3914 evneza$getContext();
}
