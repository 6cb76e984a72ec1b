/* Stand-in for Minecraft's FoxEntity (class_4019): a mob that can be asleep; the stand-in world is always day, so a fox starts asleep. */
package net.minecraft;

public class class_4019 extends class_1308 {
    private boolean sleeping = true;

    public class_4019(class_1937 world) {
        super("fox", world, 0.6f, 0.7f, 10);
    }

    private void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    @Override
    public boolean method_6113() {
        return sleeping;
    }
}
