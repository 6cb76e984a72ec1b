/* Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with advancements and received payloads. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    private final class_2985 advancements = new class_2985(this);
    public final List<class_8710> receivedPayloads = new ArrayList<>();

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
