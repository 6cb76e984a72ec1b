/* Stand-in for Minecraft's ClientWorld (class_638): the client's copy of a world, sharing its blocks. */
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_3218 serverWorld) {
        super(serverWorld.method_27983(), true, serverWorld.blocks, serverWorld.blockEntities);
    }

    @Override
    public void report(String line) {
        System.out.println("[client] " + line);
    }
}
