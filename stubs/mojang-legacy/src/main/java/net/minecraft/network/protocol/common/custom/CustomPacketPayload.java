// Stand-in for Minecraft's CustomPacketPayload (older API): a custom network payload and its channel type, written for this project.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload channel, named by its id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
