// Stand-in for Minecraft's ServerGamePacketListenerImpl with NeoForge's hasChannel: a player's connection, written for this project.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Set<Identifier> clientChannels;
    private final List<CustomPacketPayload> received = new ArrayList<>();

    /** clientChannels: the payload channels the player's client registered while joining. */
    public ServerGamePacketListenerImpl(ServerPlayer player, Set<Identifier> clientChannels) {
        this.player = player;
        this.clientChannels = Set.copyOf(clientChannels);
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return clientChannels.contains(type.id());
    }

    /** Delivers the payload to the client; like NeoForge, refuses a channel the client does not have. */
    public void send(CustomPacketPayload payload) {
        if (!hasChannel(payload.type()))
            throw new IllegalStateException("Client of " + player.getGameProfile().name() + " has no channel " + payload.type().id());
        received.add(payload);
    }

    public List<CustomPacketPayload> getReceivedPayloads() {
        return List.copyOf(received);
    }
}
