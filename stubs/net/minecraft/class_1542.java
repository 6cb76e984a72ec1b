/* Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack lying in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super("item", world, 0.25f, 0.25f);
        method_5814(x, y, z);
        this.stack = stack;
    }

    /**
     * The delay is kept but never counts down in this stub, unlike Minecraft.
     */
    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public class_1799 method_6983() {
        return stack;
    }

    @Override
    public String getName() {
        return "item[" + stack + "]";
    }
}
