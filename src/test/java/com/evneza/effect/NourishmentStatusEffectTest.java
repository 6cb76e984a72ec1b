/* Test of the nourishment effect that a great table meal gives: it keeps the player's hunger full while it lasts. */
package com.evneza.effect;

import static com.evneza.StandInWorld.open;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.evneza.ModEffects;
import net.fabricmc.loader.standin.Host;
import net.minecraft.class_1293;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NourishmentStatusEffectTest {
    @TempDir
    Path dir;

    @Test
    void nourishedPlayerStaysFullUntilTheEffectEnds() throws Exception {
        Host host = open(dir, "hunger 5");
        host.player.method_6092(new class_1293(ModEffects.NOURISHMENT, 20));
        host.run("tick");
        assertEquals(20, host.player.method_7344().method_7586());
        host.run("tick 30");
        host.run("hunger 5");
        host.run("tick");
        assertEquals(5, host.player.method_7344().method_7586());
    }
}
