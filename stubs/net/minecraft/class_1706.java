/* Stand-in for Minecraft's AnvilScreenHandler (class_1706): vanilla repair and enchant merging are not modelled, so it
 * offers no result of its own and only keeps the level cost. */
package net.minecraft;

public class class_1706 extends class_4861 {
    private final class_3915 field_7770 = new class_3915();

    public class_1706(int syncId, class_1657 player, class_3914 context) {
        super(class_3917.field_17343, syncId, player, context);
    }

    @Override
    public void updateResult() {
        output.method_5447(0, class_1799.field_8037);
        field_7770.method_17404(0);
    }

    @Override
    protected void onTakeOutput(class_1657 player, class_1799 stack) {
        player.method_7316(-field_7770.method_17407());
        input.method_5447(0, class_1799.field_8037);
        input.method_5447(1, class_1799.field_8037);
    }

    public int levelCost() {
        return field_7770.method_17407();
    }
}
