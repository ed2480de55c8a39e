// Stand-in for Fabric Loader's FabricLoader, written for this project: knows the mods the host found.
package net.fabricmc.loader.api;

import standin.host.Console;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Console.LOADER;
    }

    boolean isModLoaded(String id);
}
