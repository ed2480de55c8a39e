// Stand-in for NeoForge's PermissionAPI: a node resolves through its own default resolver unless a permission handler set its value. Written for this project.
package net.neoforged.neoforge.server.permission;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PermissionAPI {
    private static final Map<List<Object>, Object> handlerValues = new HashMap<>();

    /** Plays a permission-handler mod (none by default): the player's node now has this value. */
    public static <T> void setPlayerPermission(UUID playerUUID, PermissionNode<T> node, T value) {
        handlerValues.put(List.of(playerUUID, node), value);
    }

    /** Refuses contexts the node did not declare; asks the handler, else the node's default resolver. */
    @SuppressWarnings("unchecked")
    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, PermissionDynamicContext<?>... context) {
        for (PermissionDynamicContext<?> c : context)
            if (!Arrays.asList(node.getDynamics()).contains(c.getDynamic()))
                throw new IllegalArgumentException("Node " + node.getNodeName() + " has no context " + c.getDynamic().name());
        T handled = (T) handlerValues.get(List.of(player.getUUID(), node));
        return handled != null ? handled : node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }
}
