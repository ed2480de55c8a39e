// Stand-in for Minecraft's PermissionSetSupplier (class_12097), written for this project: something with a permission level.
package net.minecraft;

public interface class_12097 {
    int permissionLevel();
}
