/* Stand-in for Minecraft's BlockTags (class_3481): the wooden pressure plates tag. */
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15477 = new class_6862<>("minecraft:wooden_pressure_plates");
}
