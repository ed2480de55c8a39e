// Stand-in for Minecraft's CommandSourceStack (class_2168), written for this project: who runs a command, with a permission level.
package net.minecraft;

import java.util.function.Supplier;

import standin.host.Console;

public class class_2168 implements class_2172, class_12097 {
    private final String name;
    private final int permissionLevel;
    private final class_3222 player;

    public class_2168(String name, int permissionLevel, class_3222 player) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_9213(class_2561 message) {
        Console.tell(name, message, "(failure) ");
    }

    /**
     * broadcastToOps is ignored here; Minecraft's version also relays the message to operators
     * when it is true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        Console.tell(name, message.get(), "");
    }

    @Override
    public int permissionLevel() {
        return permissionLevel;
    }
}
