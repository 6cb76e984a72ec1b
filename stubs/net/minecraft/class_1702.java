/* Stand-in for Minecraft's HungerManager (class_1702): food level and saturation. */
package net.minecraft;

public class class_1702 {
    /**
     * Food never drains here: nothing models exhaustion or per-tick hunger, unlike Minecraft.
     */
    private int foodLevel = 20;
    private float saturation = 5.0f;

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void method_7581(float saturation) {
        this.saturation = saturation;
    }

    public float method_7589() {
        return saturation;
    }

    public int method_7586() {
        return foodLevel;
    }

    public void method_7579(int nutrition, float saturation) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        this.saturation = Math.min(foodLevel, this.saturation + saturation);
    }
}
