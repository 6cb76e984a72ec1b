/* Stand-in for Minecraft's Language (class_2477): translation keys resolved from the mod's en_us.json. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class class_2477 {
    private static JsonObject lang;

    public static synchronized String translate(String key) {
        if (lang == null) {
            lang = new JsonObject();
            // Only the mod's English file loads; Minecraft also resolves vanilla keys.
            InputStream in = class_2477.class.getResourceAsStream("/assets/evneza/lang/en_us.json");
            if (in != null) {
                lang = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }
}
