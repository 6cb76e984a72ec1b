/* Stand-in for Minecraft's MobEntity (class_1308): a living entity with goals and navigation. */
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 goalSelector = new class_1355();
    private final class_1408 navigation = new class_1408(this);

    public class_1308(String typeName, class_1937 world, float width, float height, float maxHealth) {
        super(typeName, world, width, height, maxHealth);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
