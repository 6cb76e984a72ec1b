/* Stand-in for Minecraft's World (class_1937): block states, block entities, time and a random source. */
package net.minecraft;

import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    private final class_5321<class_1937> key;
    final Map<class_2338, class_2680> blocks;
    final Map<class_2338, class_2586> blockEntities;
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean client, Map<class_2338, class_2680> blocks, Map<class_2338, class_2586> blockEntities) {
        this.key = key;
        this.field_9236 = client;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos.method_10062(), class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10062());
    }

    /** Sets a block state; a block with a block entity gets a new one, and any old one goes. */
    protected void putBlock(class_2338 pos, class_2680 state) {
        class_2338 key = pos.method_10062();
        if (state.method_26204() == class_2246.field_10124) blocks.remove(key); else blocks.put(key, state);
        class_2586 blockEntity = state.method_26204().createBlockEntity(key);
        if (blockEntity == null) {
            blockEntities.remove(key);
        } else {
            blockEntity.world = this;
            blockEntities.put(key, blockEntity);
        }
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5455 method_30349() {
        return class_5455.INSTANCE;
    }

    public long method_8510() {
        return time;
    }

    public void method_20290(int eventId, class_2338 pos, int data) {
        report("[world event] " + eventId + " at " + pos);
    }

    /** Prints what the game would show or play, so a tester can see it. */
    public abstract void report(String line);
}
