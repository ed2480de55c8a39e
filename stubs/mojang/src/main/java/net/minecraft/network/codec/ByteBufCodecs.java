// Stand-in for Minecraft's ByteBufCodecs: the compound-tag codec over a netty ByteBuf, written for this project.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        public CompoundTag decode(ByteBuf buffer) {
            // No size cap here, and failures become UncheckedIOException; Minecraft caps the tag
            // size and throws DecoderException.
            try {
                return CompoundTag.read(new ByteBufInputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void encode(ByteBuf buffer, CompoundTag tag) {
            try {
                tag.write(new ByteBufOutputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };
}
