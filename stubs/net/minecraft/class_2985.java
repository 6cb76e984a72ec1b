/* Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): one player's progress on each advancement. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final class_3222 player;
    private final Map<class_8779, class_167> progress = new HashMap<>();

    public class_2985(class_3222 player) {
        this.player = player;
    }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, a -> new class_167(a.criteria()));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 entry = method_12882(advancement);
        boolean wasDone = entry.method_740();
        if (!entry.grant(criterion)) return false;
        if (!wasDone && entry.method_740()) {
            // Reported for every completed advancement; Minecraft announces only when display and
            // gamerule allow.
            player.method_37908().report("[advancement] " + player.getName() + " has made the advancement " + advancement.comp_1919());
        }
        return true;
    }
}
