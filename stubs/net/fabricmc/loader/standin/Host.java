/*
 * Stand-in for the game host (Fabric Loader with a dedicated server): reads fabric.mod.json, calls the
 * mod's entrypoints, starts a server with one op-level-2 player "Dev", and runs typed lines from
 * standard input, firing the same Fabric events the real game fires for each player action.
 */
package net.fabricmc.loader.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1451;
import net.minecraft.class_1493;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_3989;
import net.minecraft.class_4019;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final Map<String, Function<class_1937, class_1297>> MOBS = Map.of(
            "villager", class_1646::new, "trader", class_3989::new, "cat", class_1451::new,
            "wolf", class_1493::new, "fox", class_4019::new);
    /** The entrypoints run once per game start, like the real loader; a world can be opened again after. */
    private static boolean modsInitialized;

    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    private final Map<String, class_1297> named = new LinkedHashMap<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public Host(Path worldDir) throws Exception {
        if (!modsInitialized) {
            modsInitialized = true;
            JsonObject entrypoints = MixinAgent.readModJson().getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        server = new MinecraftServer(worldDir);
        world = server.method_30002();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        // Only the 16 chunks from -2 to 1 on each axis get CHUNK_LOAD, and only once at start. A
        // real server loads and unloads chunks as players move.
        for (int x = -2; x <= 1; x++) {
            for (int z = -2; z <= 1; z++) {
                ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, new class_2818(new class_1923(x, z)));
            }
        }
        player = new class_3222(world, "Dev");
        world.method_8649(player);
        server.method_3760().add(player);
        named.put("player", player);
        class_310 client = class_310.method_1551();
        client.field_1724 = player;
        client.field_1687 = new class_638(world);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, server);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(args.length > 0 ? args[0] : System.getProperty("evneza.world", "world")));
        host.server.report("Stand-in server ready. Type /commands or: setblock, break, hold, use, useentity, attack, "
                + "eat, raise, release, spawn, move, damage, hunger, give, creative, anvil, tick, list, save, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            host.run(line.trim());
        }
        host.server.tick();
        host.server.save();
    }

    /** Runs one typed line, as a player or the console would. */
    public void run(String line) {
        if (line.isEmpty()) return;
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new class_2168(server, world, player, 2));
            } else {
                runWord(line.split("\\s+"));
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            server.report("[error] " + e.getMessage());
        }
    }

    private void runWord(String[] w) {
        switch (w[0]) {
            case "setblock" -> world.method_8501(pos(w, 1), class_7923.field_41175.method_10223(id(w[4])).method_9564());
            case "break" -> {
                class_2338 pos = pos(w, 1);
                class_2680 state = world.method_8320(pos);
                class_2586 blockEntity = world.method_8321(pos);
                // The block becomes air at once, and only AFTER fires. In Fabric, BEFORE fires
                // first and its listeners can stop the break, which then fires CANCELED.
                world.method_8501(pos, class_7923.field_41175.method_10223(id("air")).method_9564());
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
                server.report("[break] " + pos);
            }
            case "hold" -> player.setMainHand(w[1].equals("empty") ? class_1799.field_8037
                    : w[1].matches("\\d+") ? player.inventory.remove(Integer.parseInt(w[1])) : stack(w));
            // The callback's result is only reported. In the game, a PASS goes on to vanilla block
            // use.
            case "use" -> server.report("[use] " + UseBlockCallback.EVENT.invoker()
                    .interact(player, world, class_1268.field_5808, new class_3965(pos(w, 1))));
            case "useentity" -> {
                class_1297 entity = entity(w[1]);
                server.report("[use] " + UseEntityCallback.EVENT.invoker()
                        .interact(player, world, class_1268.field_5808, entity, new class_3966(entity)));
            }
            // The hand is always the main hand and the face is always UP, where the game passes
            // the real hand and the face that was hit.
            case "attack" -> server.report("[attack] " + AttackBlockCallback.EVENT.invoker()
                    .interact(player, world, class_1268.field_5808, pos(w, 1), class_2350.UP));
            case "eat" -> {
                class_310.method_1551().field_1765 = new class_3965(pos(w, 1));
                class_310.method_1551().field_1690.field_1904.method_23481(true);
            }
            case "release" -> {
                class_310.method_1551().field_1690.field_1904.method_23481(false);
                player.setUsingItem(false);
            }
            case "spawn" -> {
                class_1297 mob = MOBS.get(w[1]).apply(world);
                mob.method_5814(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
                world.method_8649(mob);
                named.put(w[2], mob);
                server.report("[spawn] " + w[2] + " = " + mob);
            }
            case "move" -> entity(w[1]).method_5814(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "damage" -> {
                class_1297 by = w.length > 3 ? entity(w[3]) : null;
                class_1282 source = by instanceof class_1657 attacker ? world.method_48963().method_48802(attacker)
                        : by instanceof class_1309 mob ? world.method_48963().method_48812(mob) : world.method_48963().method_48831();
                ((class_1309) entity(w[1])).method_5643(source, Float.parseFloat(w[2]));
            }
            case "raise" -> player.setUsingItem(true);
            case "hunger" -> player.method_7344().method_7580(Integer.parseInt(w[1]));
            case "give" -> player.method_7270(stack(w));
            case "creative" -> {
                FabricItemGroupEntries combat = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, id("combat"))).invoker().modifyEntries(combat);
                if (w.length > 1) player.method_7270(combat.stacks.get(Integer.parseInt(w[1])).method_7972());
                else for (int i = 0; i < combat.stacks.size(); i++) server.report("[creative] " + i + ": " + combat.stacks.get(i));
            }
            case "anvil" -> {
                int left = Integer.parseInt(w[1]);
                int right = Integer.parseInt(w[2]);
                class_1799 rightStack = player.inventory.remove(right);
                class_1799 leftStack = player.inventory.remove(left > right ? left - 1 : left);
                class_1706 anvil = new class_1706(0, player, class_3914.method_17392(world,
                        new class_2338((int) player.method_23317(), (int) player.method_23318(), (int) player.method_23321())));
                anvil.setInputs(leftStack, rightStack);
                server.report("[anvil] cost " + anvil.levelCost() + ", took " + anvil.takeResult());
                anvil.close();
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    server.tick();
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
                }
            }
            case "list" -> {
                for (class_1297 entity : world.method_27909()) {
                    String name = named.entrySet().stream().filter(e -> e.getValue() == entity).map(Map.Entry::getKey).findFirst().orElse("-");
                    server.report("[entity] " + name + " = " + entity);
                }
                for (int i = 0; i < player.inventory.size(); i++) server.report("[inventory] " + i + ": " + player.inventory.get(i));
            }
            case "save" -> server.save();
            default -> server.report("[error] unknown word " + w[0]);
        }
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The stack named by w[1], with the count in w[2] or 1. */
    private static class_1799 stack(String[] w) {
        class_1792 item = class_7923.field_41178.method_10223(id(w[1]));
        if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
        return new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1);
    }

    private static class_2960 id(String name) {
        return name.contains(":") ? class_2960.method_60654(name) : class_2960.method_60656(name);
    }

    /** A named entity: "player" or a name given at spawn. */
    public class_1297 entity(String name) {
        class_1297 entity = named.get(name);
        if (entity == null) throw new IllegalArgumentException("no entity named " + name);
        return entity;
    }
}
