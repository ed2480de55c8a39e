// Stand-in for Minecraft's DataFixTypes; this project passes none (null), so it holds no constants. Written for this project.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
