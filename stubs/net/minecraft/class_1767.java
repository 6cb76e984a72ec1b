/* Stand-in for Minecraft's DyeColor (class_1767): the two banner colours a shop flag uses, lime (open) and red (closed). */
package net.minecraft;

public enum class_1767 {
    field_7942, field_7947
}
