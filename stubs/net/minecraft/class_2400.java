/* Stand-in for Minecraft's SimpleParticleType (class_2400): a particle by name. */
package net.minecraft;

public class class_2400 {
    private final String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
