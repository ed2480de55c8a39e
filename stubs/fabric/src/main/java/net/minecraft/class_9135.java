// Stand-in for Minecraft's ByteBufCodecs (class_9135), written for this project: the compound tag as entry count and UTF-8 key/value pairs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_9135 {
    public static final class_9139<ByteBuf, class_2487> field_48556 = new class_9139<>() {
        @Override
        public class_2487 decode(ByteBuf buffer) {
            class_2487 tag = new class_2487();
            for (int count = buffer.readInt(); count > 0; count--) tag.method_10582(readString(buffer), readString(buffer));
            return tag;
        }

        @Override
        public void encode(ByteBuf buffer, class_2487 tag) {
            buffer.writeInt(tag.method_10541().size());
            for (String key : tag.method_10541()) {
                writeString(buffer, key);
                // Unlike the game's codec, which writes binary NBT of any tag type, this one takes
                // string values only, and any other value fails at orElseThrow.
                writeString(buffer, tag.method_10558(key).orElseThrow());
            }
        }
    };

    private static String readString(ByteBuf buffer) {
        return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
    }

    private static void writeString(ByteBuf buffer, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.writeInt(bytes.length).writeBytes(bytes);
    }
}
