// Stand-in for Minecraft's Gui (class_329), written for this project: the scoreboard sidebar.
package net.minecraft;

public class class_329 {
    /** Draws a line per listed player, the name formatted for the player's team. */
    public void method_1757(class_332 guiGraphics, class_266 objective) {
        for (class_1657 player : objective.entries()) {
            guiGraphics.drawn.add(class_268.method_1142(player.team, class_2561.method_43470(player.method_7334().name())));
        }
    }
}
