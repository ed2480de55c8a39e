// Stand-in for Minecraft's CompoundTag (class_2487), written for this project: named values in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 {
    /**
     * Keys keep their insertion order here, unlike Minecraft's tag, whose keys sit in a hash map.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return values.keySet();
    }

    public Optional<String> method_10558(String key) {
        return values.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public Optional<Integer> method_10550(String key) {
        return values.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
    }

    public Optional<Boolean> method_10577(String key) {
        return values.get(key) instanceof Boolean value ? Optional.of(value) : Optional.empty();
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }
}
