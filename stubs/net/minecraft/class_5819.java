/* Stand-in for Minecraft's Random (class_5819). */
package net.minecraft;

import java.util.Random;

public class class_5819 {
    /**
     * Cannot be seeded, unlike Minecraft's Random.
     */
    private final Random random = new Random();

    public float method_43057() {
        return random.nextFloat();
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }
}
