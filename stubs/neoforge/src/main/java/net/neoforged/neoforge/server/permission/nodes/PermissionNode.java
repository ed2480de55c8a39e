// Stand-in for NeoForge's PermissionNode: a named permission with its default resolver and dynamic context keys. Written for this project.
package net.neoforged.neoforge.server.permission.nodes;

import net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

public class PermissionNode<T> {
    private final String nodeName;
    private final PermissionResolver<T> defaultResolver;
    private final PermissionDynamicContextKey<?>[] dynamics;

    /**
     * The type argument is dropped here, while NeoForge keeps it and returns it from getType.
     */
    public PermissionNode(String modID, String nodeName, PermissionType<T> type, PermissionResolver<T> defaultResolver, PermissionDynamicContextKey<?>... dynamics) {
        this.nodeName = modID + "." + nodeName;
        this.defaultResolver = defaultResolver;
        this.dynamics = dynamics;
    }

    public String getNodeName() {
        return nodeName;
    }

    public PermissionResolver<T> getDefaultResolver() {
        return defaultResolver;
    }

    public PermissionDynamicContextKey<?>[] getDynamics() {
        return dynamics.clone();
    }

    @FunctionalInterface
    public interface PermissionResolver<T> {
        T resolve(ServerPlayer player, UUID playerUUID, PermissionDynamicContext<?>... context);
    }
}
