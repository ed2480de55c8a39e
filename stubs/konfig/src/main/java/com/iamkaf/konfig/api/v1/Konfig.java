// Stand-in for Konfig's entry point: builders whose handles keep config/<name>.toml in the game folder.
package com.iamkaf.konfig.api.v1;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Konfig {
    private static final List<ConfigHandle> HANDLES = new CopyOnWriteArrayList<>();

    public static List<ConfigHandle> handles() { return List.copyOf(HANDLES); }

    public static ConfigBuilder builder(String modId, String name) {
        ConfigHandle h = new ConfigHandle(Path.of("config", name + ".toml"));
        return new ConfigBuilder() {
            // Scope, sync and tooltips change nothing: one JVM runs server and client, with no config screen.
            public ConfigBuilder scope(ConfigScope s) { return this; }
            public ConfigBuilder syncMode(SyncMode m) { return this; }
            public ConfigBuilder comment(String c) { h.header = c; return this; }

            public ValueBuilder<Boolean> bool(String key, boolean def) {
                return new ValueBuilder<>(h, key, def, "Default: " + def, v -> v instanceof Boolean b ? b : null);
            }

            public ValueBuilder<Integer> intRange(String key, int def, int min, int max) {
                return new ValueBuilder<>(h, key, def, "Default: " + def + "\nRange: " + min + " ~ " + max,
                        v -> v instanceof Integer || v instanceof Long
                                ? (int) Math.max(min, Math.min(max, ((Number) v).longValue())) : null);
            }

            public StringValueBuilder string(String key, String def, int minLen, int maxLen) {
                return new StringValueBuilder(h, key, def, "Default: \"" + def + "\"",
                        v -> v instanceof String s && s.length() >= minLen && s.length() <= maxLen ? s : null);
            }

            public ValueBuilder<String> dropdown(String key, String def, List<String> options) {
                return new ValueBuilder<String>(h, key, def, "Default: \"" + def + "\"\nAllowed: " + String.join(", ", options),
                        v -> v instanceof String s && options.contains(s) ? s : null);
            }

            public ConfigHandle build() {
                h.load();
                HANDLES.add(h);
                return h;
            }
        };
    }
}
