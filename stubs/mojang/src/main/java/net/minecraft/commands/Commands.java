// Stand-in for Minecraft 1.21.11's Commands (Mojang names): the permission levels and their check, written for this project.
package net.minecraft.commands;

import net.minecraft.server.permissions.PermissionCheck;

import java.util.function.Predicate;

public class Commands {
    public static final PermissionCheck LEVEL_ALL = new PermissionCheck(0);
    public static final PermissionCheck LEVEL_MODERATORS = new PermissionCheck(2);

    public static Predicate<CommandSourceStack> hasPermission(PermissionCheck check) {
        return source -> check.check(source.getPermissionLevel());
    }
}
