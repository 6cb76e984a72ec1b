/* Stand-in for Minecraft's WallBannerBlock (class_2546): a banner hung on a wall. */
package net.minecraft;

public class class_2546 extends class_2185 {
    public class_2546(class_1767 color) {
        super(color);
    }
}
