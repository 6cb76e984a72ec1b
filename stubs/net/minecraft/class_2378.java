/* Stand-in for Minecraft's Registry (class_2378): values in registration order, looked up by id or key. */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    public final class_5321<class_2378<T>> key;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(String name) {
        this.key = class_5321.method_29180(class_2960.method_60656(name));
    }

    public static <T, V extends T> V method_10230(class_2378<T> registry, class_2960 id, V value) {
        method_47985(registry, id, value);
        return value;
    }

    public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        // Only duplicate ids are rejected; Minecraft also throws on a value registered twice.
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        class_6880<T> entry = new class_6880<>(class_5321.method_29179(registry.key, id), value);
        registry.entries.put(id, entry);
        registry.ids.put(value, id);
        return entry;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /**
     * Unknown ids give null; Minecraft's defaulted block registry gives air.
     */
    public T method_10223(class_2960 id) {
        class_6880<T> entry = entries.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public Optional<class_6880<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key.method_29177()));
    }

    @Override
    public Iterator<T> iterator() {
        return ids.keySet().iterator();
    }
}
