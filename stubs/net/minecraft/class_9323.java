/* Stand-in for Minecraft's ComponentMap (class_9323): data components by type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9323 {
    final Map<class_9331<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<T> type) {
        return (T) values.get(type);
    }
}
