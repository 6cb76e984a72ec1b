/*
 * Value key pairing a dimension key with a block position. Both equals and hashCode use the pair,
 * so it can key hash maps and sets across dimensions.
 */
package com.evneza.util;

import java.util.Objects;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public final class WorldPos {
    public final class_5321<class_1937> dimension;
    public final class_2338 pos;

    public WorldPos(class_5321<class_1937> dimension, class_2338 pos) {
        this.dimension = dimension;
        // Stores the result of method_10062 in a final field, so equality depends only on what the
        // constructor received.
        this.pos = pos.method_10062();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorldPos other)) return false;
        return dimension.equals(other.dimension) && pos.equals(other.pos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimension, pos);
    }

    @Override
    public String toString() {
        return "WorldPos{" + dimension.method_29177() + " " + pos + "}";
    }
}
