/* Test helper: a stand-in world in a fresh folder with the mod loaded, driven by the same typed lines as the console. */
package com.evneza;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import com.evneza.util.WorldPos;
import net.fabricmc.loader.standin.Host;
import net.minecraft.class_2338;

public final class StandInWorld {
    /** An open shop: a lime flag at 0 0 0 and a table (fence and plate) at 3 0 0, known to the shop once right-clicked. */
    public static final String[] OPEN_SHOP = {
            "setblock 0 0 0 lime_banner", "use 0 0 0", "setblock 3 0 0 oak_fence", "setblock 3 1 0 oak_pressure_plate", "use 3 1 0"};

    private StandInWorld() {
    }

    public static Host open(Path dir, String... lines) throws Exception {
        Host host = new Host(dir);
        for (String line : lines) host.run(line);
        return host;
    }

    /** Ticks the server until done holds, failing after maxTicks. */
    public static void tickUntil(Host host, int maxTicks, String what, BooleanSupplier done) {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) host.run("tick");
        assertTrue(done.getAsBoolean(), what + " did not happen within " + maxTicks + " ticks");
    }

    public static WorldPos at(Host host, int x, int y, int z) {
        return new WorldPos(host.world.method_27983(), new class_2338(x, y, z));
    }

    public static boolean logged(Host host, String text) {
        return host.server.log.stream().anyMatch(line -> line.contains(text));
    }
}
