/*
 * Registers a client join hook that, once the client level exists, stores a value obtained from it
 * in SimpleNicknamesMain.REGISTRY_ACCESS, overwriting whatever was stored there before.
 */
package com.obdafen.simplenicknames.events;

import com.obdafen.simplenicknames.SimpleNicknamesMain;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class FabricClientEventRegistration {
    public static void initialize() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Use the registries of the client level once it is available
            if (client.field_1687 != null) {
                SimpleNicknamesMain.LOGGER.debug("Client level changed!");
                // Runs on each join, so reconnecting refreshes the stored value.
                SimpleNicknamesMain.REGISTRY_ACCESS = client.field_1687.method_30349();
            }
        });
    }
}
