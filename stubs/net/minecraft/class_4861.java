/* Stand-in for Minecraft's ForgingScreenHandler (class_4861): two input slots, a result slot, the player and the place. */
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1263 input = new class_1263(2);
    protected final class_1731 output = new class_1731();
    protected final class_1657 player;
    protected final class_3914 context;

    protected class_4861(class_3917<?> type, int syncId, class_1657 player, class_3914 context) {
        super(type, syncId);
        this.player = player;
        this.context = context;
    }

    public abstract void updateResult();

    protected abstract void onTakeOutput(class_1657 player, class_1799 stack);

    /** The player puts two stacks in the input slots; the result is worked out again. */
    public void setInputs(class_1799 left, class_1799 right) {
        input.method_5447(0, left);
        input.method_5447(1, right);
        updateResult();
    }

    /** The player takes the result, if there is one; returns what was taken. */
    public class_1799 takeResult() {
        class_1799 stack = output.method_5438(0);
        if (stack.method_7960()) return stack;
        onTakeOutput(player, stack);
        player.method_7270(stack);
        return stack;
    }

    /** The player closes the screen: what is left in the input slots goes back to the inventory. */
    public void close() {
        for (int slot = 0; slot < 2; slot++) {
            if (!input.method_5438(slot).method_7960()) player.inventory.add(input.method_5438(slot));
            input.method_5447(slot, class_1799.field_8037);
        }
    }
}
