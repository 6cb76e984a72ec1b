/* Stand-in for Minecraft's PersistentStateManager (class_26): saved data kept as NBT files in the world's data folder. */
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = dir.resolve(key + ".dat");
            if (!Files.exists(file)) return type.comp_1963().get();
            // A read failure throws here; Minecraft logs it and starts the state fresh.
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                return type.comp_1964().apply(class_2487.read(in).method_10562("data"), class_5455.INSTANCE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every loaded state that was marked dirty. */
    public void method_125() {
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (!entry.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", entry.getValue().method_75(new class_2487(), class_5455.INSTANCE));
            try {
                Files.createDirectories(dir);
                // Uncompressed, with no DataVersion tag, unlike Minecraft's gzip saved-data files.
                try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(dir.resolve(entry.getKey() + ".dat")))) {
                    root.method_10713(out);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            entry.getValue().method_78(false);
        }
    }
}
