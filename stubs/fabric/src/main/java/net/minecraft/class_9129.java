// Stand-in for Minecraft's RegistryFriendlyByteBuf (class_9129), written for this project.
package net.minecraft;

public class class_9129 extends class_2540 {
}
