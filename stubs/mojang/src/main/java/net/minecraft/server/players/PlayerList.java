// Stand-in for Minecraft's PlayerList (Mojang names): the players on the server and its operators, written for this project.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    /** Joins the player, whose client registered the given payload channels. */
    public void placeNewPlayer(ServerPlayer player, Set<Identifier> clientChannels) {
        player.connection = new ServerGamePacketListenerImpl(player, clientChannels);
        players.add(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void op(GameProfile profile) {
        ops.add(profile.id());
    }

    public boolean isOp(GameProfile profile) {
        return ops.contains(profile.id());
    }
}
