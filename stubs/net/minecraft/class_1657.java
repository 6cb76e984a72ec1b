/* Stand-in for Minecraft's PlayerEntity (class_1657): a named player with hunger, levels, inventory and messages. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1702 hunger = new class_1702();
    public final List<class_1799> inventory = new ArrayList<>();
    public boolean creative;
    /**
     * Players start with 30 levels in this stub, where Minecraft starts them at 0.
     */
    public int experienceLevel = 30;

    public class_1657(class_1937 world, String name) {
        super("player", world, 0.6f, 1.8f, 20.0f);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_56992() {
        return creative;
    }

    public void method_7316(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
        world.report("[levels] " + name + " now has " + experienceLevel);
    }

    /** Whether the player may eat now: when hungry, or always for always-edible food. */
    public boolean method_7332(boolean alwaysEdible) {
        return alwaysEdible || hunger.method_7586() < 20;
    }

    /**
     * Always added as a new entry, unlike Minecraft, which merges stacks into slots and returns
     * false when the inventory is full.
     */
    public boolean method_7270(class_1799 stack) {
        inventory.add(stack);
        world.report("[inventory] " + name + " got " + stack);
        return true;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        world.report((actionBar ? "[action bar] " : "[chat] ") + name + ": " + message.getString());
    }

    @Override
    public String getName() {
        return name;
    }
}
