/* Stand-in for Minecraft's DamageSource (class_1282): a damage type, its attacker and the weapon used. */
package net.minecraft;

public class class_1282 {
    private final String type;
    private final class_1297 attacker;

    public class_1282(String type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_1799 method_60948() {
        return attacker instanceof class_1309 living ? living.method_6047() : null;
    }

    @Override
    public String toString() {
        return type;
    }
}
