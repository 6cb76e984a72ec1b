/* Stand-in for Minecraft's Entity (class_1297): UUID, world, position, size, tags and removal. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    /** Random for mobs; a player's comes from its name, as on an offline-mode server. */
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 world;
    protected double x;
    protected double y;
    protected double z;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();
    private final float width;
    private final float height;
    private final String typeName;

    public class_1297(String typeName, class_1937 world, float width, float height) {
        this.typeName = typeName;
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + height * heightScale;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public Set<String> method_5752() {
        return tags;
    }

    /**
     * This stub ignores its argument, unlike Minecraft, where the call turns the entity's gravity
     * off or back on.
     */
    public void method_5875(boolean noGravity) {
    }

    /**
     * The velocity is dropped in this stub, while Minecraft stores it on the entity.
     */
    public void method_18800(double vx, double vy, double vz) {
    }

    /**
     * Always false in this stub, whereas Minecraft reports whether the entity is burning.
     */
    public boolean method_5809() {
        return false;
    }

    /** One game tick of this entity. */
    public void tick() {
    }

    public String getName() {
        return typeName + "#" + uuid.toString().substring(0, 4);
    }

    @Override
    public String toString() {
        return getName() + String.format(" at %.1f %.1f %.1f", x, y, z);
    }
}
