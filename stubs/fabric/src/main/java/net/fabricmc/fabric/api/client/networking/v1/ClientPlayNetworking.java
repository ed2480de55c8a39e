// Stand-in for Fabric API's ClientPlayNetworking, written for this project: the local client's payload receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The channels a client with these receivers registers with the server. */
    public static Set<class_2960> channels() {
        return RECEIVERS.keySet();
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id())).receive(payload, null);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
    }
}
