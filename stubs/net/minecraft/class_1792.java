/* Stand-in for Minecraft's Item (class_1792): default components, durability and use action of an item type. */
package net.minecraft;

public class class_1792 implements class_1935 {
    /**
     * Holds only the food entry, if one is given; Minecraft's default components also include
     * stack size and rarity.
     */
    private final class_9323 components = new class_9323();
    private final boolean damageable;
    private final class_1839 useAction;

    public class_1792(class_4174 food, boolean damageable, class_1839 useAction) {
        if (food != null) {
            components.values.put(class_9334.field_50075, food);
        }
        this.damageable = damageable;
        this.useAction = food != null ? class_1839.EAT : useAction;
    }

    public class_9323 method_57347() {
        return components;
    }

    public boolean isDamageable() {
        return damageable;
    }

    public class_1839 useAction() {
        return useAction;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
