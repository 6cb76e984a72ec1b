/*
 * Entry point that wires the mod into the server at startup. It forces the sound and effect
 * registrations to run, registers commands and networking, and attaches interaction, block-break,
 * tick, lifecycle, join and chunk-load listeners, routing each to a singleton manager or handler.
 * ShopManager and PlayerMealRewardManager hold the long-lived state. Their saved data is loaded
 * once the server has started, and their tick and chunk hooks keep it current from then on.
 */
package com.evneza;

import com.evneza.event.AnimalRewardHandler;
import com.evneza.event.BellRingHandler;
import com.evneza.event.TableInteractionHandler;
import com.evneza.manager.CustomCombatManager;
import com.evneza.manager.PlayerMealRewardManager;
import com.evneza.manager.ShopManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvneZa implements ModInitializer {
    public static final String MOD_ID = "evneza";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[EvneZa] Initializing...");

        ModSounds.register();
        ModEffects.register();
        CustomCombatManager.INSTANCE.register();
        ShopCommands.register();
        TraderChatterHandler.register();

        PlayerMealRewardManager.registerPayloadTypes();
        TableInteractionHandler.registerNetworking();

        // One handler instance serves both the use and attack block callbacks, so any state it
        // keeps is shared between right and left clicks.
        TableInteractionHandler tableInteractionHandler = new TableInteractionHandler();
        UseBlockCallback.EVENT.register(tableInteractionHandler);
        AttackBlockCallback.EVENT.register(tableInteractionHandler);
        AttackBlockCallback.EVENT.register(new BellRingHandler());
        UseEntityCallback.EVENT.register(new AnimalRewardHandler());

        // Every broken block position is passed to both notify methods, and each one decides
        // whether that position was one of its tables or flags; client-side worlds are skipped.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world instanceof class_3218 serverWorld) {
                ShopManager.INSTANCE.notifyTableDestroyed(serverWorld, pos);
                ShopManager.INSTANCE.notifyFlagDestroyed(serverWorld, pos);
            }
        });

        // These three listeners run at the end of every server tick, in the order registered here.
        ServerTickEvents.END_SERVER_TICK.register(ShopManager.INSTANCE::serverTick);
        ServerTickEvents.END_SERVER_TICK.register(TableInteractionHandler::serverTick);
        ServerTickEvents.END_SERVER_TICK.register(PlayerMealRewardManager.INSTANCE::serverTick);

        // Persistent state is loaded only after the server has fully started, when its worlds
        // exist.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            ShopManager.INSTANCE.loadPersistentState(server);
            PlayerMealRewardManager.INSTANCE.loadPersistentState(server);
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                PlayerMealRewardManager.INSTANCE.onPlayerJoin(handler.method_32311()));

        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) ->
                ShopManager.INSTANCE.onChunkLoad(world, chunk.method_12004()));

        LOGGER.info("[EvneZa] Initialization complete");
    }
}
