/* Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks a shop is built from, registered by id. */
package net.minecraft;

/**
 * Only these ten blocks are registered; Minecraft's Blocks registers every vanilla block.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248());
    public static final class_2248 STONE = register("stone", new class_2248());
    public static final class_2248 OAK_FENCE = register("oak_fence", new class_2354());
    public static final class_2248 OAK_PRESSURE_PLATE = register("oak_pressure_plate", new class_2248());
    public static final class_2248 STONE_PRESSURE_PLATE = register("stone_pressure_plate", new class_2248());
    public static final class_2248 BELL = register("bell", new class_3709());
    public static final class_2248 field_10198 = register("lime_banner", new class_2185(class_1767.field_7942));
    public static final class_2248 field_10547 = register("red_banner", new class_2185(class_1767.field_7947));
    public static final class_2248 field_10594 = register("lime_wall_banner", new class_2546(class_1767.field_7942));
    public static final class_2248 field_10139 = register("red_wall_banner", new class_2546(class_1767.field_7947));

    static {
        class_3481.field_15477.add(OAK_PRESSURE_PLATE);
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }
}
