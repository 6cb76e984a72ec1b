/* Stand-in for Minecraft's EntityNavigation (class_1408): records its target and walks a straight line to it (no pathfinding). */
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;
    private boolean moving;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Always returns true because no path is sought, whereas Minecraft returns false when it finds
     * no path.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    public void method_6340() {
        moving = false;
    }

    public boolean method_6357() {
        return !moving;
    }

    void tick() {
        if (!moving) {
            return;
        }
        double dx = targetX - mob.method_23317();
        double dy = targetY - mob.method_23318();
        double dz = targetZ - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = 0.25 * speed;
        if (distance <= step) {
            mob.method_5814(targetX, targetY, targetZ);
            moving = false;
        } else {
            mob.method_5814(mob.method_23317() + dx / distance * step, mob.method_23318() + dy / distance * step,
                    mob.method_23321() + dz / distance * step);
        }
    }
}
