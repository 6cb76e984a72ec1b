/*
 * Payload carrying whether use is being held and the position of a table, identified by the mod's
 * table_eat_input id.
 */
package com.evneza.network;

import com.evneza.EvneZa;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TableEatInputPayload(boolean holdingUse, class_2338 tablePos) implements class_8710 {
    public static final class_8710.class_9154<TableEatInputPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(EvneZa.MOD_ID, "table_eat_input"));

    /**
     * Encodes the boolean first and then the position with class_2338.field_48404, for class_2540
     * buffers; the decoder rebuilds the record in the same order.
     */
    public static final class_9139<class_2540, TableEatInputPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48547,
                    TableEatInputPayload::holdingUse,
                    class_2338.field_48404,
                    TableEatInputPayload::tablePos,
                    TableEatInputPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
