// Stand-in for Minecraft's ClientboundCustomPayloadPacket (class_2658), written for this project.
package net.minecraft;

public record class_2658(class_8710 payload) implements class_2596<class_2602> {
}
