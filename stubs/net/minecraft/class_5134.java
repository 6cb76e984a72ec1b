/* Stand-in for Minecraft's EntityAttributes (class_5134): the attribute the heart armor effect modifies. */
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23724 = new class_6880<>(
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("attribute")), class_2960.method_60656("armor")),
            new class_1320());
}
