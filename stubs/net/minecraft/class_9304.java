/* Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): enchantment levels on a stack. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of(), true);

    private final Map<class_6880<class_1887>, Integer> levels;
    private final boolean showInTooltip;

    /**
     * Levels are not checked here; the real component rejects any level outside 0 to 255.
     */
    public class_9304(Map<class_6880<class_1887>, Integer> levels, boolean showInTooltip) {
        this.levels = new HashMap<>(levels);
        this.showInTooltip = showInTooltip;
    }

    public class_9304 method_58449(boolean showInTooltip) {
        return new class_9304(levels, showInTooltip);
    }

    public int method_57541() {
        return levels.size();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
