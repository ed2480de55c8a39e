// Stand-in for fabric-permissions-api's Permissions, written for this project: with no provider's answer it returns the default.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2172;

public interface Permissions {
    /** A permissions provider's answers, by player name and node; the host's perm line sets them. */
    Map<String, Map<String, Boolean>> PROVIDER = new HashMap<>();

    static boolean check(class_2172 source, String permission, boolean defaultValue) {
        if (source instanceof class_2168 stack && stack.method_44023() != null) {
            Boolean answer = PROVIDER.getOrDefault(stack.method_44023().method_7334().name(), Map.of()).get(permission);
            if (answer != null) return answer;
        }
        return defaultValue;
    }
}
