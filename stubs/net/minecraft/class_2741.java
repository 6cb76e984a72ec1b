/* Stand-in for Minecraft's Properties (class_2741): the banner facing and rotation properties. */
package net.minecraft;

public final class class_2741 {
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing", class_2350.NORTH);
    public static final class_2769<Integer> field_12532 = new class_2769<>("rotation", 0);
}
