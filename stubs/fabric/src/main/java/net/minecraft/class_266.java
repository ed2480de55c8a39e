// Stand-in for Minecraft's Objective (class_266), written for this project: the players a sidebar lists.
package net.minecraft;

import java.util.List;

public record class_266(List<? extends class_1657> entries) {
}
