// Stand-in for Minecraft's ServerGamePacketListenerImpl (class_3244), written for this project: a player's connection.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import standin.host.Console;

public class class_3244 {
    private final class_3222 player;
    /** Payload channels the client registered: those it has receivers for when it runs the mod. */
    public final Set<class_2960> channels = new HashSet<>();
    /** Whether this is the connection of the local client, whose receivers get the payloads. */
    public boolean local;
    public boolean connected = true;

    public class_3244(class_3222 player, boolean hasMod) {
        this.player = player;
        if (hasMod) channels.addAll(ClientPlayNetworking.channels());
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_52396(class_2561 reason) {
        connected = false;
        Console.print(Console.name(player) + " was disconnected: " + reason.getString());
    }

    /** Encodes the payload with its registered codec; the local client decodes it and hands it to its receiver. */
    public void send(class_8710 payload) {
        class_9129 buffer = new class_9129();
        class_2960 id = payload.method_56479().id();
        PayloadTypeRegistry.playS2C().codec(id).encode(buffer, payload);
        if (!local) {
            Console.print("payload " + id + " sent to " + Console.name(player) + " (" + buffer.readableBytes() + " bytes)");
            return;
        }
        class_8710 received = PayloadTypeRegistry.playS2C().codec(id).decode(buffer);
        Console.print("payload " + id + " delivered to " + Console.name(player) + "'s client: " + received);
        ClientPlayNetworking.receive(received);
    }
}
