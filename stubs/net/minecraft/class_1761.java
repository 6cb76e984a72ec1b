/* Stand-in for Minecraft's ItemGroup (class_1761): a creative tab and where its stacks show. */
package net.minecraft;

public class class_1761 {
    public enum class_7705 { field_40191, field_40192, field_40193 }
}
