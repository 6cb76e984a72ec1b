/* Stand-in for Minecraft's Items (class_1802): the vanilla items the mod and its tries use, registered by id. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air", null, false, class_1839.NONE);
    public static final class_1792 field_8600 = register("stick", null, false, class_1839.NONE);
    public static final class_1792 field_8598 = register("enchanted_book", null, false, class_1839.NONE);
    public static final class_1792 field_8229 = register("bread", new class_4174(5, 6.0f, false), false, null);
    public static final class_1792 COOKED_BEEF = register("cooked_beef", new class_4174(8, 12.8f, false), false, null);
    public static final class_1792 GOLDEN_CARROT = register("golden_carrot", new class_4174(6, 14.4f, false), false, null);
    /**
     * Food here carries no eating effects: vanilla golden apples also give regeneration and
     * absorption, and rotten flesh may give hunger, which these entries never do.
     */
    public static final class_1792 GOLDEN_APPLE = register("golden_apple", new class_4174(4, 9.6f, true), false, null);
    public static final class_1792 ROTTEN_FLESH = register("rotten_flesh", new class_4174(4, 0.8f, false), false, null);
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword", null, true, class_1839.NONE);
    public static final class_1792 BOW = register("bow", null, true, class_1839.field_8953);
    public static final class_1792 SHIELD = register("shield", null, true, class_1839.field_8949);

    private static class_1792 register(String path, class_4174 food, boolean damageable, class_1839 useAction) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path),
                new class_1792(food, damageable, useAction));
    }
}
