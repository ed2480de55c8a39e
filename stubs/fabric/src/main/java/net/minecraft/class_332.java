// Stand-in for Minecraft's GuiGraphics (class_332), written for this project: keeps the texts drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<class_2561> drawn = new ArrayList<>();
}
