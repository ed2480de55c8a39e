// Stand-in for Konfig's builder of one config entry.
package com.iamkaf.konfig.api.v1;

import java.util.function.Function;

public class ValueBuilder<T> {
    private final ConfigHandle h;
    private final String key, info;
    private final T def;
    private final Function<Object, T> check; // valid (maybe clamped) value, or null
    private String comment;

    ValueBuilder(ConfigHandle h, String key, T def, String info, Function<Object, T> check) {
        this.h = h; this.key = key; this.def = def; this.info = info; this.check = check;
    }

    public ValueBuilder<T> comment(String comment) { this.comment = comment; return this; }

    public ValueBuilder<T> sync(boolean sync) { return this; }

    public ConfigValue<T> build() {
        ConfigValue<T> v = new ConfigValue<>(key, def, comment == null ? info : comment + "\n" + info, check);
        h.entries.add(v);
        return v;
    }
}
