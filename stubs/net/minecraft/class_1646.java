/* Stand-in for Minecraft's VillagerEntity (class_1646). */
package net.minecraft;

public class class_1646 extends class_1308 {
    public class_1646(class_1937 world) {
        super("villager", world, 0.6f, 1.95f, 20);
    }
}
