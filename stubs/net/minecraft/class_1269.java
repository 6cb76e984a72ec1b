/* Stand-in for Minecraft's ActionResult (class_1269): PASS lets the next handler and vanilla act. */
package net.minecraft;

public enum class_1269 {
    field_5811, field_5812, field_5814
}
