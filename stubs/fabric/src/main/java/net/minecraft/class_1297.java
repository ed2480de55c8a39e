// Stand-in for Minecraft's Entity (class_1297), written for this project.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid;
    protected final String name;
    /** The scoreboard team this entity is on, or null. */
    public class_268 team;

    public class_1297(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** The name, formatted for the entity's team. */
    public class_2561 method_5476() {
        return class_268.method_1142(team, class_2561.method_43470(name));
    }
}
