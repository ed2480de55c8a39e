// Stand-in for Minecraft's ClientPacketListener (class_634), written for this project.
package net.minecraft;

public class class_634 {
}
