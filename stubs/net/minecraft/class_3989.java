/* Stand-in for Minecraft's WanderingTraderEntity (class_3989). */
package net.minecraft;

public class class_3989 extends class_1308 {
    public class_3989(class_1937 world) {
        super("wandering_trader", world, 0.6f, 1.95f, 20);
    }
}
