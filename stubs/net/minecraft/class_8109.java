/* Stand-in for Minecraft's DamageSources (class_8109): makes the damage sources the mod uses. */
package net.minecraft;

public class class_8109 {
    public class_1282 method_48831() {
        return new class_1282("generic", null);
    }

    public class_1282 method_48802(class_1657 player) {
        return new class_1282("player", player);
    }

    public class_1282 method_48812(class_1309 mob) {
        return new class_1282("mob", mob);
    }
}
