/* Stand-in for Minecraft's Registries (class_7923): the static registries the mod reads and writes. */
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>("mob_effect");
    public static final class_2378<class_3414> field_41172 = new class_2378<>("sound_event");
    public static final class_2378<class_1792> field_41178 = new class_2378<>("item");
    public static final class_2378<class_2248> field_41175 = new class_2378<>("block");

    static {
        // Bootstrap: the vanilla blocks, items and effects are registered before any caller reads.
        List.of(class_2246.field_10124, class_1802.field_8600, class_1294.field_5899);
    }
}
