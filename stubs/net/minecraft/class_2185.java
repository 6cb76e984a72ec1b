/* Stand-in for Minecraft's banner block (class_2185): a standing banner of one colour. */
package net.minecraft;

public class class_2185 extends class_2248 {
    private final class_1767 color;

    public class_2185(class_1767 color) {
        this.color = color;
    }

    public class_1767 method_9303() {
        return color;
    }
}
