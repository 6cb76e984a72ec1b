/* Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block position. */
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected class_1937 world;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }
}
