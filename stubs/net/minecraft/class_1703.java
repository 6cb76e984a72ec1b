/* Stand-in for Minecraft's ScreenHandler (class_1703): an open container screen. */
package net.minecraft;

public abstract class class_1703 {
    protected final class_3917<?> type;
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    /** Sends changed slots to the client; nothing to send in the stand-in. */
    public void method_7623() {
    }
}
