/* Stand-in for Minecraft's MinecraftServer: worlds, players, advancements, ticks and a printed log. */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    /** Every line the server printed, in order. */
    public final List<String> log = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.overworld = new class_3218(this, class_1937.field_25179, worldDir.resolve("data"));
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return overworld.method_27983().equals(key) ? overworld : null;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One server tick: the worlds tick, then the end-of-tick listeners run. */
    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Writes the saved data of every world. */
    public void save() {
        overworld.save();
    }

    public void report(String line) {
        log.add(line);
        System.out.println(line);
    }
}
