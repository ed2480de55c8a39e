// Stand-in for Minecraft's client (class_310), written for this project.
package net.minecraft;

public class class_310 {
    /** The client level, set once the client has joined a world. */
    public class_638 field_1687;
}
