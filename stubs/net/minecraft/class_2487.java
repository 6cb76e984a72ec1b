/* Stand-in for Minecraft's NbtCompound (class_2487): named tags, read and written as binary NBT. */
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 element) {
        values.put(key, element);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /**
     * Only a stored int is read; Minecraft's getInt also converts other numeric tags, so a
     * boolean's byte gives 0 here.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /**
     * Only a stored byte counts; Minecraft also reads any other numeric tag as a byte.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Byte b && b != 0;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) {
            return list;
        }
        return new class_2499();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Exact type match only; Minecraft also treats 99 as any numeric type.
     */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        return value != null && typeOf(value) == type;
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public class_2487 method_10553() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            method_10713(new java.io.DataOutputStream(bytes));
            return read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    private static byte typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof String) return 8;
        return ((class_2520) value).method_10711();
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue();
            output.writeByte(typeOf(value));
            output.writeUTF(e.getKey());
            if (value instanceof Byte b) output.writeByte(b);
            else if (value instanceof Integer i) output.writeInt(i);
            else if (value instanceof String s) output.writeUTF(s);
            else ((class_2520) value).method_10713(output);
        }
        output.writeByte(0);
    }

    public static class_2487 read(DataInput input) throws IOException {
        class_2487 compound = new class_2487();
        for (byte type = input.readByte(); type != 0; type = input.readByte()) {
            String key = input.readUTF();
            compound.values.put(key, readPayload(input, type));
        }
        return compound;
    }

    static Object readPayload(DataInput input, byte type) throws IOException {
        return switch (type) {
            case 1 -> input.readByte();
            case 3 -> input.readInt();
            case 8 -> input.readUTF();
            case 9 -> class_2499.read(input);
            case 10 -> read(input);
            // Only byte, int, string, list and compound tags are known here; Minecraft reads all
            // NBT types.
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }
}
