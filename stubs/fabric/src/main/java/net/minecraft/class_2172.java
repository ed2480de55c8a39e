// Stand-in for Minecraft's SharedSuggestionProvider (class_2172), written for this project.
package net.minecraft;

public interface class_2172 {
}
