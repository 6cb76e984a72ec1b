/* Stand-in for Minecraft's CraftingResultInventory (class_1731): the one result slot. */
package net.minecraft;

public class class_1731 extends class_1263 {
    public class_1731() {
        super(1);
    }
}
