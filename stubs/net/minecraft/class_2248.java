/* Stand-in for Minecraft's Block (class_2248): a block type with its default state. */
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this, java.util.Map.of());

    public class_2680 method_9564() {
        return defaultState;
    }

    /** The block entity this block keeps at its position, or null; only the bell keeps one here. */
    public class_2586 createBlockEntity(class_2338 pos) {
        return null;
    }
}
