/* Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with duration and amplifier. */
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /** Runs one tick of the effect on its holder; returns false once it has run out. */
    boolean tick(class_1309 holder) {
        if (type.comp_349().method_5552(duration, amplifier)) {
            type.comp_349().method_5572(holder, amplifier);
        }
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.key().method_29177() + " " + duration + "t amp " + amplifier;
    }
}
