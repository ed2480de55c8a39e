/*
 * Reacts to each config reload by logging its cause at debug level and re-running
 * MiniMessageFormatting.initialize, the same call the server makes while starting.
 */
package com.obdafen.simplenicknames.config;

import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.nickname.MiniMessageFormatting;
import com.iamkaf.konfig.api.v1.ConfigHandle;
import com.iamkaf.konfig.api.v1.ConfigListener;
import com.iamkaf.konfig.api.v1.ReloadCause;

public class ClientConfigReloadListener implements ConfigListener {
    @Override
    public void onReload(ConfigHandle handle, ReloadCause reason) {
        SimpleNicknamesMain.LOGGER.debug("Reload config has been called: {}", reason);

        // Runs after every reload cause, so a reloaded formatting preset is picked up without
        // restarting.
        MiniMessageFormatting.initialize();
    }
}
