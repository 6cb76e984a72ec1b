/* Stand-in for Minecraft's PersistentState (class_18): saved data with a dirty mark. */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean method_79() {
        return dirty;
    }

    /** How a state is made new, read back from NBT, and (unused here) upgraded. */
    public record class_8645<T extends class_18>(Supplier<T> comp_1963,
                                                 BiFunction<class_2487, class_7225.class_7874, T> comp_1964,
                                                 Object comp_1965) {
    }
}
