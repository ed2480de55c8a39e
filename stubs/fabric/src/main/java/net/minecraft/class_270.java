// Stand-in for Minecraft's Team (class_270), written for this project.
package net.minecraft;

public abstract class class_270 {
    /** The name with the team's prefix, suffix and colour. */
    public abstract class_5250 decorate(class_2561 name);
}
