/*
 * Each client tick, checks whether the player holds the use key with an empty main hand while
 * aiming at a valid table, and reports changes to the server as table-eat payloads. Two static
 * fields remember what was last sent, so a start payload goes out only when the hold begins or the
 * target moves, and one stop payload follows when the hold ends or the player or world is gone.
 */
package com.evneza.client;

import com.evneza.network.TableEatInputPayload;
import com.evneza.util.TableUtil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class EvneZaClient implements ClientModInitializer {

    /**
     * Mirror of the last payload sent; both fields are set and cleared together.
     */
    private static boolean sentTableEatHold;
    private static class_2338 sentTableEatPos;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(EvneZaClient::tickTableEatInput);
    }

    private static void tickTableEatInput(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            stopSendingTableEatHold();
            return;
        }

        // An open screen, a released use key or any item in the main hand cancels the hold.
        boolean shouldHold = client.field_1755 == null
                && client.field_1690.field_1904.method_1434()
                && client.field_1724.method_6047().method_7960();

        class_2338 targetPos = null;
        // Aiming at air, an entity or a block that is not a valid table also cancels it.
        if (shouldHold && client.field_1765 instanceof class_3965 blockHitResult
                && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = blockHitResult.method_17777();
            if (TableUtil.isValidTable(client.field_1687, pos)) {
                targetPos = pos.method_10062();
            } else {
                shouldHold = false;
            }
        } else {
            shouldHold = false;
        }

        if (!shouldHold || targetPos == null) {
            stopSendingTableEatHold();
            return;
        }

        // Only notify the server when the hold starts or the targeted table changes
        if (!sentTableEatHold || sentTableEatPos == null || !sentTableEatPos.equals(targetPos)) {
            ClientPlayNetworking.send(new TableEatInputPayload(true, targetPos));
            sentTableEatHold = true;
            sentTableEatPos = targetPos;
        }
    }

    private static void stopSendingTableEatHold() {
        if (!sentTableEatHold) {
            return;
        }
        // Reuses the last sent position so the stop matches its start; origin is only a fallback.
        ClientPlayNetworking.send(new TableEatInputPayload(false, sentTableEatPos != null ? sentTableEatPos : class_2338.field_10980));
        sentTableEatHold = false;
        sentTableEatPos = null;
    }
}
