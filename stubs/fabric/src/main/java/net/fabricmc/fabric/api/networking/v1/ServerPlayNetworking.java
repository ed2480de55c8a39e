// Stand-in for Fabric API's ServerPlayNetworking, written for this project.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    /** Whether the player's client registered a receiver for this payload type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player.field_13987.channels.contains(type.id());
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.field_13987.send(payload);
    }
}
