// Stand-in for Fabric API's PayloadTypeRegistry, written for this project: the codec of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    /**
     * Only the play S2C registry exists here; Fabric API also has play C2S and configuration
     * registries for both directions.
     */
    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
    }

    @SuppressWarnings("unchecked")
    public class_9139<B, class_8710> codec(class_2960 id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + id);
        return (class_9139<B, class_8710>) codec;
    }
}
