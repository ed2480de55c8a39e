// Stand-in for Minecraft's PlayerInfo (class_640), written for this project: a tab-list entry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile profile, class_268 team) {
}
