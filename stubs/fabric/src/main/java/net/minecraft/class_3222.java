// Stand-in for Minecraft's ServerPlayer (class_3222), written for this project.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import standin.host.Console;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    /** 0 for players, 2 once made an operator. */
    public int permissionLevel;

    public class_3222(GameProfile profile, boolean hasMod) {
        super(profile);
        this.field_13987 = new class_3244(this, hasMod);
    }

    public class_2168 method_64396() {
        return new class_2168(name, permissionLevel, this);
    }

    /**
     * The message is printed to the console here rather than sent to the player's client.
     */
    public void method_64398(class_2561 message) {
        Console.tell(name, message, "");
    }

    public void method_43502(class_2561 message, boolean actionBar) {
        Console.tell(name, message, actionBar ? "(action bar) " : "");
    }
}
