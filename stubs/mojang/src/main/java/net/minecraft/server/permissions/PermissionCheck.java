// Stand-in for Minecraft 1.21.11's PermissionCheck: a requirement on a source's permission level, written for this project.
package net.minecraft.server.permissions;

public record PermissionCheck(int requiredLevel) {
    public boolean check(int permissionLevel) {
        return permissionLevel >= requiredLevel;
    }
}
