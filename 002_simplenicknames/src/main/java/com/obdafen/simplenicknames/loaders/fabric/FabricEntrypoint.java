/*
 * Hands Fabric's common initialization straight to SimpleNicknamesMain.initialize, adding no logic
 * of its own.
 */
package com.obdafen.simplenicknames.loaders.fabric;

import com.obdafen.simplenicknames.SimpleNicknamesMain;

import net.fabricmc.api.ModInitializer;

public class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        SimpleNicknamesMain.initialize();
    }
}
