// Stand-in for Minecraft's ServerLevel (Mojang names): a world level with its data storage, written for this project.
package net.minecraft.server.level;

import net.minecraft.world.level.storage.DimensionDataStorage;

import java.nio.file.Path;

public class ServerLevel {
    private final DimensionDataStorage dataStorage;

    /** dataFolder: the level's data folder, as world/data is for the overworld. */
    public ServerLevel(Path dataFolder) {
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
