// Stand-in for Konfig's listener told after a config reload.
package com.iamkaf.konfig.api.v1;

public interface ConfigListener {
    default void onReload(ConfigHandle handle, ReloadCause cause) {}
}
