/* Stand-in for Minecraft's Enchantments (class_1893): keys of the vanilla enchantments the mod checks. */
package net.minecraft;

import java.util.List;

public final class class_1893 {
    public static final class_5321<class_1887> field_9118 = key("sharpness");
    public static final class_5321<class_1887> field_9103 = key("power");
    public static final List<class_5321<class_1887>> ALL = List.of(field_9118, field_9103);

    private static class_5321<class_1887> key(String path) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(path));
    }
}
