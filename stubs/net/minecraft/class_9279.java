/* Stand-in for Minecraft's NbtComponent (class_9279): an item's custom NBT data. */
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    private final class_2487 nbt;

    public class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public class_2487 method_57461() {
        return nbt.method_10553();
    }

    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> modifier) {
        class_9279 current = stack.method_57824(type);
        class_2487 data = current == null ? new class_2487() : current.method_57461();
        modifier.accept(data);
        // Sets the component even when the data ends up empty; the real set removes it then.
        stack.method_57379(type, new class_9279(data));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 other && nbt.equals(other.nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }
}
