/* Stand-in for Minecraft's Property (class_2769): a named block state property with a default value. */
package net.minecraft;

public record class_2769<T>(String name, T defaultValue) {
    @Override
    public String toString() {
        return name;
    }
}
