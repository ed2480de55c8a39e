// Stand-in for Minecraft's ServerPlayer (Mojang names; the same in both flavours): a player on a server, with its connection, written for this project.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.server = server;
    }

    /** Players act at level 0, or 2 once the player list made them an operator. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server.getPlayerList().isOp(getGameProfile()) ? 2 : 0, this);
    }
}
