// Stand-in for Minecraft's CompoundTag (older API, plain getters with defaults): named string, int and boolean values, written for this project.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>(); // values: String, Integer or Byte

    public Set<String> getAllKeys() {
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

    /** "" when the key is missing or holds no string. */
    public String getString(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    /** 0 when the key is missing or holds no number. */
    public int getInt(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** A number other than 0 is true; false when the key is missing or holds no number. */
    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Number n && n.byteValue() != 0;
    }
}
