// Stand-in for Minecraft's PermissionCheck (class_12090), written for this project: a required permission level.
package net.minecraft;

public record class_12090(int level) {
}
