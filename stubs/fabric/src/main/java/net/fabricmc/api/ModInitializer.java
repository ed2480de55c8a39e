// Stand-in for Fabric Loader's main entrypoint type, written for this project.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
