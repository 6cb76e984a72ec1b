/*
 * Registers two sound events into class_7923.field_41172 when this class initializes, each under a
 * evneza id that is also passed in as the event's own id; register() exists only to trigger that
 * initialization.
 */
package com.evneza;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    public static final class_3414 BELL_AND_STICK = registerSound("bell_and_stick");
    public static final class_3414 DING = registerSound("ding");

    private static class_3414 registerSound(String id) {
        class_2960 identifier = class_2960.method_60655(EvneZa.MOD_ID, id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    public static void register() {
    }
}
