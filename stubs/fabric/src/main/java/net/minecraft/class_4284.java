// Stand-in for Minecraft's DataFixTypes (class_4284), written for this project; no data fixing is modelled.
package net.minecraft;

public enum class_4284 {
}
