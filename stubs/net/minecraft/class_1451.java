/* Stand-in for Minecraft's CatEntity (class_1451). */
package net.minecraft;

public class class_1451 extends class_1308 {
    public class_1451(class_1937 world) {
        super("cat", world, 0.6f, 0.7f, 10);
    }
}
