/* Stand-in for Minecraft's BellBlock (class_3709): keeps a bell block entity. */
package net.minecraft;

public class class_3709 extends class_2248 {
    @Override
    public class_2586 createBlockEntity(class_2338 pos) {
        return new class_3721(pos);
    }
}
