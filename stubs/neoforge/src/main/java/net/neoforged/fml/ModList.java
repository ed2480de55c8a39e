// Stand-in for NeoForge FML's ModList: the ids of the loaded mods, set by whoever plays the loader. Written for this project.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> modIds = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    /** Stands in for the loader's discovery: these mods are now the loaded ones. */
    public void setLoadedMods(Set<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
