/* Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns. */
package net.minecraft;

/**
 * These particle types are created but never registered, unlike Minecraft's, which enters each
 * into the particle type registry.
 */
public final class class_2398 {
    public static final class_2400 field_17909 = new class_2400("totem_of_undying");
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11248 = new class_2400("firework");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_11209 = new class_2400("damage_indicator");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
}
