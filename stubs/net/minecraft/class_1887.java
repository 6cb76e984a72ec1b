/* Stand-in for Minecraft's Enchantment (class_1887): a value of the enchantment registry. */
package net.minecraft;

public class class_1887 {
}
