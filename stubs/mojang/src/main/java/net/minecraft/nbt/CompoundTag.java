// Stand-in for Minecraft's CompoundTag (1.21.11, Optional getters): named string, int and boolean (byte) values, written for this project.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag {
    private static final byte END = 0, BYTE = 1, INT = 3, STRING = 8; // NBT tag type ids
    private final Map<String, Object> tags = new LinkedHashMap<>(); // values: String, Integer or Byte

    public Set<String> keySet() {
        return tags.keySet();
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    /** Empty when the key is missing or holds no string. */
    public Optional<String> getString(String key) {
        return tags.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    /** Empty when the key is missing or holds no number. */
    public Optional<Integer> getInt(String key) {
        return tags.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
    }

    /** A number other than 0 is true; empty when the key is missing or holds no number. */
    public Optional<Boolean> getBoolean(String key) {
        return tags.get(key) instanceof Number n ? Optional.of(n.byteValue() != 0) : Optional.empty();
    }

    /** Writes each entry as type id, name, value, then an end marker, as NBT lays out a compound. */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof String ? STRING : v instanceof Integer ? INT : BYTE);
            out.writeUTF(e.getKey());
            if (v instanceof String s) out.writeUTF(s);
            else if (v instanceof Integer i) out.writeInt(i);
            else out.writeByte((Byte) v);
        }
        out.writeByte(END);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, switch (type) {
                case STRING -> in.readUTF();
                case INT -> in.readInt();
                case BYTE -> in.readByte();
                default -> throw new IOException("Unknown tag type " + type + " for " + key);
            });
        }
        return tag;
    }
}
