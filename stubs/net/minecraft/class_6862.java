/* Stand-in for Minecraft's TagKey (class_6862): a named tag and the values bound to it. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final String name;
    private final Set<T> members = new HashSet<>();

    public class_6862(String name) {
        this.name = name;
    }

    public void add(T value) {
        members.add(value);
    }

    public boolean contains(T value) {
        return members.contains(value);
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
