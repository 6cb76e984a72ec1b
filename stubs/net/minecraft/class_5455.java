/* Stand-in for Minecraft's DynamicRegistryManager (class_5455): the data-driven registries, enchantments here. */
package net.minecraft;

public final class class_5455 implements class_7225.class_7874 {
    public static final class_5455 INSTANCE = new class_5455();
    private final class_2378<class_1887> enchantments = new class_2378<>("enchantment");

    private class_5455() {
        for (class_5321<class_1887> key : class_1893.ALL) {
            class_2378.method_47985(enchantments, key.method_29177(), new class_1887());
        }
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // Only enchantments exist here; other keys throw IllegalArgumentException, not the real
        // manager's IllegalStateException.
        if (!key.equals(class_7924.field_41265)) {
            throw new IllegalArgumentException("Missing registry " + key.method_29177());
        }
        return (class_2378<E>) enchantments;
    }
}
