/* Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads data/<namespace>/advancement/<path>.json from the classpath. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class class_2989 {
    private final Map<class_2960, class_8779> loaded = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        // Loaded on first lookup from the classpath, keeping only criterion names; Minecraft loads
        // all advancements from data packs at reload.
        return loaded.computeIfAbsent(id, key -> {
            String path = "/data/" + key.namespace() + "/advancement/" + key.path() + ".json";
            try (InputStream in = class_2989.class.getResourceAsStream(path)) {
                if (in == null) return null;
                JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                List<String> criteria = new ArrayList<>();
                for (Entry<String, ?> criterion : json.getAsJsonObject("criteria").entrySet()) criteria.add(criterion.getKey());
                return new class_8779(key, criteria);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
