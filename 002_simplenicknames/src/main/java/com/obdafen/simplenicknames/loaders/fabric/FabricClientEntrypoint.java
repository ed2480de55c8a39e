/*
 * Hands Fabric client initialization straight to SimpleNicknamesClient.initializeClient, adding no
 * logic of its own.
 */
package com.obdafen.simplenicknames.loaders.fabric;

import com.obdafen.simplenicknames.SimpleNicknamesClient;

import net.fabricmc.api.ClientModInitializer;

public class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SimpleNicknamesClient.initializeClient();
    }
}
