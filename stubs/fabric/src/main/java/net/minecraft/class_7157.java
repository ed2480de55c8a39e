// Stand-in for Minecraft's CommandBuildContext (class_7157), written for this project.
package net.minecraft;

public interface class_7157 {
}
