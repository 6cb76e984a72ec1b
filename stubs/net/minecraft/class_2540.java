/* Stand-in for Minecraft's PacketByteBuf (class_2540): bytes written by a codec and read back. */
package net.minecraft;

import java.nio.ByteBuffer;

public class class_2540 {
    /**
     * Fixed at 4096 bytes; Minecraft's buffer grows, while this one throws when full.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(4096);
    private boolean reading;

    public void writeInt(int value) {
        bytes.putInt(value);
    }

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public int readInt() {
        flipForRead();
        return bytes.getInt();
    }

    public boolean readBoolean() {
        flipForRead();
        return bytes.get() != 0;
    }

    private void flipForRead() {
        if (!reading) {
            bytes.flip();
            reading = true;
        }
    }
}
