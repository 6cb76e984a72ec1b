/* Stand-in for Minecraft's EnchantmentHelper (class_1890): reads a stack's enchantments component. */
package net.minecraft;

public final class class_1890 {
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return method_57532(stack).method_57536(enchantment);
    }

    public static class_9304 method_57532(class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9334.field_49643);
        return enchantments == null ? class_9304.field_49385 : enchantments;
    }
}
