// Stand-in for Minecraft's RegistryAccess (class_5455), written for this project; no registries are modelled.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
}
