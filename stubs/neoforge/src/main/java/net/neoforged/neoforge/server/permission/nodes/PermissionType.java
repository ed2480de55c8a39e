// Stand-in for NeoForge's PermissionType: the value type of a permission node. Written for this project.
package net.neoforged.neoforge.server.permission.nodes;

public record PermissionType<T>(Class<T> typeToken, String typeName) {
}
