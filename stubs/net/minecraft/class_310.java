/* Stand-in for Minecraft's MinecraftClient (class_310): the client's player, world, screen, use key and crosshair target. */
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** In this single-process stand-in the client's player is the server's player object. */
    public class_3222 field_1724;
    public class_638 field_1687;
    public Object field_1755;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
