// Stand-in for Minecraft's CustomPacketPayload (Mojang names): a custom network payload and its channel type, written for this project.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload channel, named by its id. */
    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
