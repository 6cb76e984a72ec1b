/*
 * Holds two position-keyed maps, open flags and per-table snapshots of up to three food slots, and
 * converts them to and from a tag tree. method_75 writes a "flags" list and a "tables" list, each
 * entry carrying its position through writePos; fromNbt builds a fresh instance by reading the
 * same keys back through readPos. TYPE pairs the no-argument constructor, for an empty state, with
 * fromNbt, for a loaded one. The maps are public and mutable, so callers edit them directly and
 * method_75 writes whatever they hold when it runs.
 */
package com.evneza.manager;

import com.evneza.util.WorldPos;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class EvneZaPersistentState extends class_18 {
    public static final String ID = "evneza_data";

    /**
     * Supplies the empty constructor and fromNbt as the two ways to obtain this state.
     */
    public static final class_18.class_8645<EvneZaPersistentState> TYPE = new class_18.class_8645<>(
            EvneZaPersistentState::new,
            (nbt, registries) -> fromNbt(nbt, registries),
            null
    );

    /**
     * The claimed flag is saved alongside its stack; fromNbt only builds a snapshot for a stack
     * that passed the method_7960 check as non-empty.
     */
    public record SlotSnapshot(class_1799 stack, boolean claimed) {}

    public final Map<WorldPos, Boolean> flags = new HashMap<>();
    /**
     * Each array is indexed by slot; fromNbt always creates length 3, and a null element marks a
     * slot with nothing in it.
     */
    public final Map<WorldPos, SlotSnapshot[]> tables = new HashMap<>();

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 flagList = new class_2499();
        for (Map.Entry<WorldPos, Boolean> e : flags.entrySet()) {
            class_2487 t = new class_2487();
            writePos(t, e.getKey());
            t.method_10556("open", e.getValue());
            flagList.add(t);
        }
        nbt.method_10566("flags", flagList);

        class_2499 tableList = new class_2499();
        for (Map.Entry<WorldPos, SlotSnapshot[]> e : tables.entrySet()) {
            SlotSnapshot[] slotsArr = e.getValue();

            // A table whose array holds only nulls is left out of the save, so after a load it is
            // missing from tables rather than present with an all-null array.
            boolean anySlotUsed = false;
            for (SlotSnapshot snapshot : slotsArr) {
                if (snapshot != null) {
                    anySlotUsed = true;
                    break;
                }
            }
            if (!anySlotUsed) continue;

            class_2487 t = new class_2487();
            writePos(t, e.getKey());

            class_2499 slots = new class_2499();
            // Every slot gets a tag, filled or not, so list position keeps the slot index: an
            // empty tag at position 1 reads back as a null slot 1.
            for (SlotSnapshot slot : slotsArr) {
                class_2487 s = new class_2487();
                // A null stack, or one for which method_7960 is true, is written as an empty tag,
                // and its claimed flag is dropped with it.
                if (slot != null && slot.stack() != null && !slot.stack().method_7960()) {
                    s.method_10566("stack", slot.stack().method_57358(registries));
                    s.method_10556("claimed", slot.claimed());
                }
                slots.add(s);
            }
            t.method_10566("slots", slots);
            tableList.add(t);
        }
        nbt.method_10566("tables", tableList);

        return nbt;
    }

    private static void writePos(class_2487 tag, WorldPos pos) {
        // The dimension key is stored as its identifier string and the block position as three
        // ints; readPos reads exactly these four keys back.
        tag.method_10582("dim", pos.dimension.method_29177().toString());
        tag.method_10569("x", pos.pos.method_10263());
        tag.method_10569("y", pos.pos.method_10264());
        tag.method_10569("z", pos.pos.method_10260());
    }

    private static WorldPos readPos(class_2487 tag) {
        class_5321<class_1937> dim = class_5321.method_29179(
                class_7924.field_41223, class_2960.method_60654(tag.method_10558("dim")));
        class_2338 pos = new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z"));
        return new WorldPos(dim, pos);
    }

    public static EvneZaPersistentState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        EvneZaPersistentState state = new EvneZaPersistentState();

        class_2499 flagList = nbt.method_10554("flags", 10);
        for (int i = 0; i < flagList.size(); i++) {
            class_2487 t = flagList.method_10602(i);
            state.flags.put(readPos(t), t.method_10577("open"));
        }

        class_2499 tableList = nbt.method_10554("tables", 10);
        for (int i = 0; i < tableList.size(); i++) {
            class_2487 t = tableList.method_10602(i);
            WorldPos pos = readPos(t);
            class_2499 slots = t.method_10554("slots", 10);
            // Always length 3: slot tags past index 2 are ignored, and a list shorter than 3
            // leaves the remaining entries null.
            SlotSnapshot[] arr = new SlotSnapshot[3];
            for (int s = 0; s < slots.size() && s < 3; s++) {
                class_2487 tag = slots.method_10602(s);
                // A slot tag without a stack entry, or whose decoded stack is empty by
                // method_7960, stays null, which matches how method_75 wrote empty slots.
                if (tag.method_10573("stack", 10)) {
                    class_1799 stack = class_1799.method_57359(registries, tag.method_10562("stack"));
                    if (!stack.method_7960()) {
                        arr[s] = new SlotSnapshot(stack, tag.method_10577("claimed"));
                    }
                }
            }
            state.tables.put(pos, arr);
        }
        return state;
    }
}
