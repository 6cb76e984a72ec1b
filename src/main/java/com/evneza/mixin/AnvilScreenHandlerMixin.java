/*
 * Lets a custom reward book in input slot 1 take over class_1706's result and take-output steps.
 * Both injections reach the private input, output, player and context through
 * ForgingScreenHandlerAccessor, and that cast only works if class_1706 inherits from class_4861.
 * They keep field_7770 at 5 while a reward result is offered and at 0 otherwise.
 */
package com.evneza.mixin;

import com.evneza.item.RewardBookHelper;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3915;
import net.minecraft.class_3917;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilScreenHandlerMixin extends class_1703 {
    @Shadow @Final private class_3915 field_7770;

    protected AnvilScreenHandlerMixin(class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    /**
     * Runs at TAIL so it overwrites whatever result the original method left in the output; books
     * that are not reward books return here and keep that result.
     */
    @Inject(method = "updateResult", at = @At("TAIL"))
    private void evneza$updateCustomRewardBookResult(CallbackInfo ci) {
        ForgingScreenHandlerAccessor forging = (ForgingScreenHandlerAccessor) this;
        class_1799 base = forging.evneza$getInput().method_5438(0);
        class_1799 book = forging.evneza$getInput().method_5438(1);

        if (!RewardBookHelper.isCustomRewardBook(book)) {
            return;
        }

        if (!RewardBookHelper.canApplyBook(base, book, forging.evneza$getPlayer().method_37908().method_30349())) {
            // If the book cannot apply, the output is emptied so there is nothing to take.
            forging.evneza$getOutput().method_5447(0, class_1799.field_8037);
            this.field_7770.method_17404(0);
            this.method_7623();
            return;
        }

        class_1799 result = RewardBookHelper.applyBook(base, book, forging.evneza$getPlayer().method_37908().method_30349());
        forging.evneza$getOutput().method_5447(0, result);
        this.field_7770.method_17404(5);
        this.method_7623();
    }

    /**
     * Cancelled at HEAD for reward books, so the original take logic never runs for them; other
     * stacks pass straight through.
     */
    @Inject(method = "onTakeOutput", at = @At("HEAD"), cancellable = true)
    private void evneza$takeCustomRewardBookOutput(class_1657 player, class_1799 stack, CallbackInfo ci) {
        ForgingScreenHandlerAccessor forging = (ForgingScreenHandlerAccessor) this;
        class_1799 book = forging.evneza$getInput().method_5438(1);
        if (!RewardBookHelper.isCustomRewardBook(book)) {
            return;
        }

        // Passes -5, mirroring the 5 stored in field_7770 by updateResult, except when
        // method_56992 returns true.
        if (!player.method_56992()) {
            player.method_7316(-5);
        }

        // Slot 0 is cleared whole, while slot 1 gets a copy of the book stack after method_7934(1)
        // rather than the stack being edited in place.
        forging.evneza$getInput().method_5447(0, class_1799.field_8037);

        class_1799 right = book.method_7972();
        right.method_7934(1);
        forging.evneza$getInput().method_5447(1, right);

        forging.evneza$getOutput().method_5447(0, class_1799.field_8037);
        this.field_7770.method_17404(0);
        forging.evneza$getContext().method_17393((world, pos) -> world.method_20290(1030, pos, 0));
        ci.cancel();
    }
}
