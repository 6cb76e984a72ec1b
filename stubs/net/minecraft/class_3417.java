/* Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15197 = of("entity.item_frame.add_item");
    public static final class_3414 field_14808 = of("block.wool.place");
    public static final class_3414 field_20614 = of("entity.generic.eat");
    public static final class_3414 field_19149 = of("entity.player.burp");
    public static final class_3414 field_17265 = of("block.bell.use");

    /**
     * Unlike the real SoundEvents, these sounds are built here, not registered.
     */
    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60656(path));
    }
}
