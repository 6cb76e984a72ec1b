/* Stand-in for Minecraft's NbtList (class_2499), holding compounds as the mod's lists do. */
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adds take any tag; Minecraft's NbtList rejects an element whose type differs from the list's.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public byte elementType() {
        return isEmpty() ? 0 : get(0).method_10711();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(elementType());
        output.writeInt(size());
        for (class_2520 element : this) {
            element.method_10713(output);
        }
    }

    static class_2499 read(DataInput input) throws IOException {
        byte type = input.readByte();
        int size = input.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < size; i++) {
            list.add((class_2520) class_2487.readPayload(input, type));
        }
        return list;
    }
}
