// Stand-in for Minecraft's Player (class_1657), written for this project.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
    private final GameProfile profile;

    public class_1657(GameProfile profile) {
        super(profile.id(), profile.name());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** The display name used in chat: the profile name, formatted for the player's team. */
    @Override
    public class_2561 method_5476() {
        return class_268.method_1142(team, class_2561.method_43470(profile.name()));
    }
}
