// Stand-in for Minecraft's CommandSourceStack (Mojang names): who runs a command, at which permission level, written for this project.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final int permissionLevel;
    private final ServerPlayer player;

    public CommandSourceStack(int permissionLevel, ServerPlayer player) {
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** null when no player runs the command, as for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }
}
