// Stand-in for Minecraft's MinecraftServer (Mojang names; the same in both flavours): its player list and its console source, written for this project.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** The console: level 4, no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(4, null);
    }
}
