/* Stand-in for Minecraft's UseAction (class_1839): what holding use with an item does. */
package net.minecraft;

public enum class_1839 {
    NONE, EAT, field_8953, field_8947, field_8951, field_8949
}
