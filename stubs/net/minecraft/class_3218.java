/* Stand-in for Minecraft's ServerWorld (class_3218): a world on the server with entities, sounds, particles and saved data. */
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final class_8109 damageSources = new class_8109();
    private final class_26 persistentStateManager;
    private final Path blocksFile;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDir) {
        super(key, false, new HashMap<>(), new HashMap<>());
        this.server = server;
        this.persistentStateManager = new class_26(dataDir);
        this.blocksFile = dataDir.resolveSibling("blocks.dat");
        if (Files.exists(blocksFile)) {
            try (DataInputStream in = new DataInputStream(Files.newInputStream(blocksFile))) {
                class_2499 list = class_2487.read(in).method_10554("blocks", 10);
                for (int i = 0; i < list.size(); i++) {
                    class_2487 tag = list.method_10602(i);
                    class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(tag.method_10558("id")));
                    putBlock(new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z")), block.method_9564());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Writes the world's blocks (ids only; block state properties are not kept) and its saved data. */
    public void save() {
        class_2499 list = new class_2499();
        blocks.forEach((pos, state) -> {
            class_2487 tag = new class_2487();
            tag.method_10569("x", pos.method_10263());
            tag.method_10569("y", pos.method_10264());
            tag.method_10569("z", pos.method_10260());
            tag.method_10582("id", class_7923.field_41175.method_10221(state.method_26204()).toString());
            list.add(tag);
        });
        class_2487 root = new class_2487();
        root.method_10566("blocks", list);
        try {
            Files.createDirectories(blocksFile.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(blocksFile))) {
                root.method_10713(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        persistentStateManager.method_125();
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        putBlock(pos, state);
        // Always true; Minecraft returns false when the state could not be set.
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        // An entity with a UUID already present replaces the old one; Minecraft refuses it and
        // returns false.
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        return uuid == null ? null : entities.get(uuid);
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities.values());
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only reported; category, volume, pitch and the excluded player are unused, while
        // Minecraft sends the sound to nearby players.
        report("[sound] " + sound + " at " + pos);
    }

    public <T extends class_2400> int method_14199(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        report(String.format("[particles] %d x %s at %.1f %.1f %.1f", count, particle, x, y, z));
        // Returns the requested count; Minecraft returns how many players the particle packet
        // reached.
        return count;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** One game tick: time moves on and every entity ticks; removed entities leave the world. */
    public void tick() {
        time++;
        for (class_1297 entity : method_27909()) {
            if (!entity.method_31481()) entity.tick();
        }
        entities.values().removeIf(class_1297::method_31481);
    }

    @Override
    public void report(String line) {
        server.report(line);
    }
}
