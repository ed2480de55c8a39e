/*
 * Hooks the mod's server-side logic into Fabric lifecycle, connection and tick events.
 * SERVER_STARTING publishes the server and its registries through SimpleNicknamesMain and
 * initializes MiniMessage formatting. SERVER_STARTED loads the nickname map from the level
 * returned by the server, hands it to NICKNAME_MANAGER and picks the nickname generator. Both
 * startup hooks run before any player can join. On each join the player's client is checked for
 * the nickname payload before the manager handles the join. The disconnect and tick hooks maintain
 * and drive the shared NicknameBroadcaster.excludedPlayers set.
 */
package com.obdafen.simplenicknames.events;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.MiniMessageFormatting;
import com.obdafen.simplenicknames.nickname.NicknameBroadcaster;
import com.obdafen.simplenicknames.nickname.NicknameMap;
import com.obdafen.simplenicknames.nicknamegenerator.NatoNicknameGenerator;
import com.obdafen.simplenicknames.nicknamegenerator.UnusedPlayerNameGenerator;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class FabricEventRegistration {
    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            SimpleNicknamesMain.SERVER = server;
            SimpleNicknamesMain.REGISTRY_ACCESS = server.method_30611();

            // Done while starting so formatting is ready before any player joins; a client config
            // reload repeats this call.
            MiniMessageFormatting.initialize();
        });

        // The generator choice is made only here, so fetchUnusedPlayerNames is read once per
        // server start.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            var level = server.method_30002();
            NicknameMap nicknameMap = NicknameMap.getNicknameMapFromLevel(level);
            SimpleNicknamesMain.NICKNAME_MANAGER.setNicknameMap(nicknameMap);
            SimpleNicknamesMain.LOGGER.info("Loaded nickname map: {}", nicknameMap);

            if (SharedConfig.getFetchUnusedPlayerNames()) {
                SimpleNicknamesMain.LOGGER.debug("Fetching unused player names enabled, initializing generator.");
                SimpleNicknamesMain.NICKNAME_GENERATOR = new UnusedPlayerNameGenerator(SimpleNicknamesMain.NICKNAME_MANAGER);
            } else {
                SimpleNicknamesMain.LOGGER.debug("Fetching unused player names disabled, using NATO alphabet generator.");
                SimpleNicknamesMain.NICKNAME_GENERATOR = new NatoNicknameGenerator(SimpleNicknamesMain.NICKNAME_MANAGER);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((packetListener, sender, server) -> {
            class_3222 player = packetListener.method_32311();

            // A client that cannot receive the nickname payload type is treated as lacking the
            // mod.
            if (!ServerPlayNetworking.canSend(player, NicknameMap.PAYLOAD_TYPE)) {
                if (SharedConfig.getForceClientMod()) {
                    SimpleNicknamesMain.LOGGER.warn("Player {} tried connecting without Simple Nicknames, disconnecting now.", Compat.getPlayerName(player));
                    player.field_13987.method_52396(class_2561.method_43470("The mod \"Simple Nicknames\" is required to join this server!"));
                    // Returning here skips handlePlayerJoin, so a disconnected player is never
                    // registered with the manager.
                    return;
                }

                // Ensure client does not receive nickname broadcasts
                NicknameBroadcaster.excludedPlayers.add(player.method_5667());

                var missingModMessage = SharedConfig.getModMissingMessage();
                // An empty message only silences the notice; the player is still excluded from
                // broadcasts.
                if (!missingModMessage.isEmpty()) {
                    SimpleNicknamesMain.LOGGER.warn("Player {} connected without Simple Nicknames, sending message now.",
                            Compat.getPlayerName(player));
                    player.method_64398(class_2561.method_43470(missingModMessage));
                }
            }

            SimpleNicknamesMain.LOGGER.debug("Player {} joined, handling now.", Compat.getPlayerName(player));
            // Reached by clients with the mod and by clients without it when forceClientMod is
            // false.
            SimpleNicknamesMain.NICKNAME_MANAGER.handlePlayerJoin(player);
        });

        // Fires for every disconnect, including players who were never added to the excluded set.
        ServerPlayConnectionEvents.DISCONNECT.register((listener, server) -> {
            // Stop excluding the player from nickname broadcasts
            NicknameBroadcaster.excludedPlayers.remove(listener.method_32311().method_5667());
        });

        // Drives the broadcaster once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            NicknameBroadcaster.doTick();
        });
    }
}
