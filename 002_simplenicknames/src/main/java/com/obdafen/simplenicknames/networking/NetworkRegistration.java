package com.obdafen.simplenicknames.networking;

import com.obdafen.simplenicknames.nickname.NicknameBroadcaster;
import com.obdafen.simplenicknames.nickname.NicknameMap;

import java.util.ArrayList;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * This class is in charge of registering payloads on the Server side to be used later.
 */
public class NetworkRegistration {
    /**
     * Registers the server-to-client payload so broadcasts can be encoded. It also resets the
     * exclusion list to empty.
     */
    public static void initialize() {
        NicknameBroadcaster.excludedPlayers = new ArrayList<>();
        PayloadTypeRegistry.playS2C().register(
            NicknameMap.PAYLOAD_TYPE,
            NicknameMap.STREAM_CODEC
        );
    }
}
