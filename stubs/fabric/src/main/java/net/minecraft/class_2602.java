// Stand-in for Minecraft's ClientGamePacketListener (class_2602), written for this project.
package net.minecraft;

public interface class_2602 {
}
