/* Stand-in for Minecraft's BellBlockEntity (class_3721): ringing is reported to the console. */
package net.minecraft;

public class class_3721 extends class_2586 {
    public class_3721(class_2338 pos) {
        super(pos);
    }

    public void method_17031(class_2350 direction) {
        if (world != null) {
            world.report("[bell] rings at " + pos + " (" + direction + ")");
        }
    }
}
