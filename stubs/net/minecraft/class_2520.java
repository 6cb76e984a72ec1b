/* Stand-in for Minecraft's NbtElement (class_2520): a tag that writes itself in the binary NBT layout. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711();

    void method_10713(DataOutput output) throws IOException;
}
