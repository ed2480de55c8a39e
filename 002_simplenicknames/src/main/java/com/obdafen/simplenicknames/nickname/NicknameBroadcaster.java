package com.obdafen.simplenicknames.nickname;

import com.obdafen.simplenicknames.Compat;
import com.obdafen.simplenicknames.config.SharedConfig;

import java.util.List;
import java.util.UUID;

/**
 * This class is responsible for broadcasting changes of nicknames to all players that are not excluded.
 * To do this, it has a cooldown in ticks taken from the config, and only the latest scheduled nickname map
 * is sent once the cooldown has passed. If the cooldown is set to zero, every change is broadcasted on the next tick.
 * It essentially works like a basic rate limiter.
 */
@SuppressWarnings("unused")
public class NicknameBroadcaster {
    public static List<UUID> excludedPlayers;
    private static int broadcastCooldown = 0;
    private static NicknameMap currentNicknameMap;

    /**
     * Only the latest map is kept. Maps scheduled earlier in the same cooldown are overwritten and
     * never sent.
     */
    public static void scheduleNicknamesBroadcast(NicknameMap nicknameMap) {
        if (Compat.isFlashbackReplay()) return; // don't broadcast changes during a Flashback replay
        currentNicknameMap = nicknameMap;
    }

    /**
     * Called once per tick. With a cooldown of 20, a map is sent at most once every 20 ticks. With
     * 0, each pending map goes out on the next tick.
     */
    public static void doTick() {
        if (broadcastCooldown > 0) {
            broadcastCooldown--;
        }
        if (broadcastCooldown == 0 && currentNicknameMap != null) {
            broadcastNicknames();
            broadcastCooldown = SharedConfig.getBroadcastCooldown();
        }
    }

    private static void broadcastNicknames() {
        Compat.sendToNotExcludedPlayers(currentNicknameMap);
        // Cleared so the same map is not sent again on later ticks.
        currentNicknameMap = null;
    }
}
