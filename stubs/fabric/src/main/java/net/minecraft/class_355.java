// Stand-in for Minecraft's PlayerTabOverlay (class_355), written for this project.
package net.minecraft;

public class class_355 {
    /** The name shown for a tab-list entry, formatted for its team. */
    public class_2561 method_1918(class_640 playerInfo) {
        return class_268.method_1142(playerInfo.team(), class_2561.method_43470(playerInfo.profile().name()));
    }
}
