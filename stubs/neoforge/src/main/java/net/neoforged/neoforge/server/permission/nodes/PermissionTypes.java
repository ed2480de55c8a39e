// Stand-in for NeoForge's PermissionTypes: the built-in permission value types this project uses. Written for this project.
package net.neoforged.neoforge.server.permission.nodes;

public class PermissionTypes {
    public static final PermissionType<Boolean> BOOLEAN = new PermissionType<>(Boolean.class, "boolean");
}
