/*
 * Registers a global client receiver for NicknameMap.PAYLOAD_TYPE. Each received map replaces the
 * client nickname manager's whole map rather than being merged, so usernames missing from it lose
 * their nickname on the client. NetworkRegistration registers the matching server-to-client
 * payload with STREAM_CODEC.
 */
package com.obdafen.simplenicknames.networking;

import com.obdafen.simplenicknames.SimpleNicknamesClient;
import com.obdafen.simplenicknames.nickname.NicknameMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Contains client-side networking code (receiving the full nickname map on the client side).
 */
public class ClientNetworking {
    public static void initialize() {
        ClientPlayNetworking.registerGlobalReceiver(
            NicknameMap.PAYLOAD_TYPE,
            (payload, context) -> handleNicknameMap(payload)
        );
    }

    public static void handleNicknameMap(NicknameMap nicknameMap) {
        SimpleNicknamesClient.getNicknameManager().setNicknameMap(nicknameMap);
        SimpleNicknamesClient.LOGGER.debug("Received nickname map with entries: {}", nicknameMap);
    }
}
