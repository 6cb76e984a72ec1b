/* Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the stack's own data components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> changes = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, count);
        class_1799 split = method_7972();
        split.count = taken;
        count -= taken;
        return split;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.changes.putAll(changes);
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.changes.equals(b.changes);
    }

    public class_9323 method_57353() {
        class_9323 map = new class_9323();
        map.values.putAll(item.method_57347().values);
        map.values.putAll(changes);
        return map;
    }

    public <T> void method_57379(class_9331<? super T> type, T value) {
        changes.put(type, value);
    }

    public <T> T method_57824(class_9331<? extends T> type) {
        return method_57353().method_57829(type);
    }

    public boolean method_7963() {
        return item.isDamageable();
    }

    public class_1839 method_7976() {
        return item.useAction();
    }

    /** Finishes eating: the eater is fed and one item is used up; what is left of the stack is returned. */
    public class_1799 method_7910(class_1937 world, class_1309 user) {
        class_4174 food = method_57824(class_9334.field_50075);
        if (food != null && user instanceof class_1657 player) {
            player.method_7344().method_7579(food.comp_2491(), food.comp_2492());
            world.report("[eat] " + player.getName() + " ate " + item);
        }
        // One item is used up even for creative players, unlike Minecraft, which leaves their
        // stack whole.
        method_7934(1);
        return method_7960() ? field_8037 : this;
    }

    /** Writes the item id, count and custom data; other components come back from the item's defaults. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // Minecraft writes every changed component, not only these three entries.
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        class_9279 custom = method_57824(class_9334.field_49628);
        if (custom != null) {
            nbt.method_10566("custom_data", custom.method_57461());
        }
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        if (item == null) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("count"));
        if (nbt.method_10545("custom_data")) {
            stack.method_57379(class_9334.field_49628, new class_9279(nbt.method_10562("custom_data")));
        }
        return stack;
    }

    @Override
    public String toString() {
        class_9290 lore = method_57824(class_9334.field_49632);
        return method_7960() ? "empty" : count + " " + item + (lore == null ? "" : " " + lore.comp_2400());
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, count);
    }
}
