// Stand-in for Minecraft's integrated server, written for this project: its players, overworld data and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;

import net.minecraft.class_2168;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final class_3324 playerList = new class_3324();
    private final class_3218 overworld;
    /**
     * An empty registry access, where Minecraft's server holds every registry.
     */
    private final class_5455 registries = new class_5455() {
    };
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldFolder) {
        this.overworld = new class_3218(new class_26(worldFolder.resolve("data")));
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3218 method_30002() {
        return overworld;
    }
}
