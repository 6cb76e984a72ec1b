/* Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects the mod applies or checks. */
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5899 = register("poison", class_4081.field_18272);
    public static final class_6880<class_1291> field_5919 = register("blindness", class_4081.field_18272);
    public static final class_6880<class_1291> field_5920 = register("wither", class_4081.field_18272);

    private static class_6880<class_1291> register(String path, class_4081 category) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(path), new class_1291(category, 0));
    }
}
