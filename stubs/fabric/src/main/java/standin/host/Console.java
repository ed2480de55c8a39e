// Stand-in for Minecraft and Fabric Loader, written for this project: starts the mods found on the class path as an
// integrated server with its local client, then runs the lines typed on standard input (see the README).
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iamkaf.konfig.api.v1.ConfigHandle;
import com.iamkaf.konfig.api.v1.Konfig;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import me.lucko.fabric.api.permissions.v0.Permissions;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2658;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

public class Console {
    private static final Set<String> MODS = new LinkedHashSet<>();
    public static final FabricLoader LOADER = MODS::contains;
    public static MinecraftServer server;
    private static final class_310 CLIENT = new class_310();
    private static class_3222 localPlayer;

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod);
                MODS.add(mod.get("id").getAsString());
                Lang.load(loader, mod.get("id").getAsString());
            }
        }
        for (Object entrypoint : entrypoints(mods, "main", loader)) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(mods, "client", loader)) ((ClientModInitializer) entrypoint).onInitializeClient();

        server = new MinecraftServer(Path.of("world"));
        // The command build context is passed as null here, where Fabric hands listeners a real
        // one.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(server.dispatcher, null, class_2170.class_5364.field_25421));
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(l -> l.onServerStarting(server));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        print("Server started with mods " + MODS);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            print("> " + line.strip());
            try {
                run(line.strip().split(" +"), line.stripLeading());
            } catch (Exception e) {
                print("error: " + e);
            }
        }
        // Saved data is written once, when input ends or stop is read, whereas Minecraft also
        // autosaves while running.
        server.method_30002().method_17983().save();
        print("Saved the world, server stopped");
        System.exit(0);
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind, ClassLoader loader) throws Exception {
        List<Object> found = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                // Each entry is taken as a class name and built with its no-argument constructor,
                // where Fabric Loader also accepts object entries with an adapter and member
                // references.
                found.add(Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance());
            }
        }
        return found;
    }

    private static void run(String[] words, String line) throws Exception {
        if (line.startsWith("/")) {
            command(new class_2168("Server", 4, null), line.substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("without-mod"));
            case "leave" -> leave(player(words[1]));
            case "op" -> {
                player(words[1]).permissionLevel = 2;
                print("Made " + words[1] + " a server operator");
            }
            case "perm" -> {
                Permissions.PROVIDER.computeIfAbsent(player(words[1]).method_7334().name(), name -> new HashMap<>())
                    .put(words[2], Boolean.parseBoolean(words[3]));
                print("Permission " + words[2] + " set to " + Boolean.parseBoolean(words[3]) + " for " + words[1]);
            }
            case "suggest" -> {
                var results = server.dispatcher.parse(line.substring(line.indexOf('/') + 1), player(words[1]).method_64396());
                print("suggestions: " + server.dispatcher.getCompletionSuggestions(results).join().getList().stream().map(Suggestion::getText).toList());
            }
            case "tick" -> {
                // Only the end-of-tick listeners run for each tick here; Fabric also fires
                // start-of-tick and world tick events.
                for (int i = Integer.parseInt(words[1]); i > 0; i--) ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(server));
            }
            case "names" -> names();
            case "team" -> {
                player(words[1]).team = new class_268(words[2], class_2561.method_43470(""), class_2561.method_43470(""));
                print(words[1] + " joined the " + words[2] + " team");
            }
            case "reload" -> {
                Konfig.handles().forEach(ConfigHandle::reload);
                print("Config reloaded");
            }
            case "replay" -> {
                flashback("com.moulberry.flashback.Flashback").getMethod("setInReplay", boolean.class).invoke(null, words[1].equals("on"));
                print("Flashback replay " + words[1]);
            }
            case "snapshot" -> {
                Class<?> recorder = flashback("com.moulberry.flashback.record.Recorder");
                Consumer<class_2596<? super class_2602>> writer = packet -> print("snapshot packet: " + (packet instanceof class_2658 custom
                    ? "custom payload " + custom.payload().method_56479().id() + " " + custom.payload() : packet));
                recorder.getMethod("writeCustomSnapshot", Consumer.class).invoke(recorder.getConstructor().newInstance(), writer);
            }
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                command(player(words[0]).method_64396(), line.substring(line.indexOf('/') + 1));
            }
        }
    }

    private static void command(class_2168 source, String command) {
        try {
            server.dispatcher.execute(command.strip(), source);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getMessage()));
        }
    }

    private static void join(String name, boolean withoutMod) {
        class_3222 player = new class_3222(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name), !withoutMod);
        server.method_3760().method_14571().add(player);
        print(name + " joined the game" + (withoutMod ? " without the mod" : ""));
        if (!withoutMod && localPlayer == null) {
            localPlayer = player;
            player.field_13987.local = true;
            CLIENT.field_1687 = new class_638(server.method_30611());
            // Both join events pass a null packet sender here, where Fabric hands listeners one.
            ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(new class_634(), null, CLIENT));
            print(name + " is the local client");
        }
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.field_13987, null, server));
        if (!player.field_13987.connected) leave(player);
    }

    private static void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(player.field_13987, server));
        server.method_3760().method_14571().remove(player);
        if (player == localPlayer) localPlayer = null;
        print(name(player) + " left the game");
    }

    /** What the local client shows for every player, with styles. */
    private static void names() {
        if (localPlayer == null) throw new IllegalStateException("no local client with the mod has joined");
        List<class_3222> players = server.method_3760().method_14571();
        class_332 sidebar = new class_332();
        new class_329().method_1757(sidebar, new class_266(players));
        for (int i = 0; i < players.size(); i++) {
            class_3222 player = players.get(i);
            print(name(player) + " chat: " + player.method_5476().describe());
            print(name(player) + " tab list: " + new class_355().method_1918(new class_640(player.method_7334(), player.team)).describe());
            print(name(player) + " nametag: " + new class_897().method_62426(player).describe());
            print(name(player) + " sidebar: " + sidebar.drawn.get(i).describe());
        }
    }

    private static Class<?> flashback(String name) throws ClassNotFoundException {
        if (!MODS.contains("flashback")) throw new IllegalStateException("Flashback is not installed");
        return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
    }

    private static class_3222 player(String name) {
        return server.method_3760().method_14571().stream().filter(p -> name(p).equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no player " + name + " online"));
    }

    public static String name(class_1657 player) {
        return player.method_7334().name();
    }

    /** What a player or the console is sent. */
    public static void tell(String to, class_2561 message, String kind) {
        print("[" + to + "] " + kind + message.getString());
    }

    public static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
