// Stand-in for Konfig's config entry: the value last read from the file, kept valid.
package com.iamkaf.konfig.api.v1;

import java.util.function.Function;

public final class ConfigValue<T> {
    final String key, comment;
    private final T def;
    private final Function<Object, T> check;
    private volatile T value;

    ConfigValue(String key, T def, String comment, Function<Object, T> check) {
        this.key = key; this.def = def; this.comment = comment; this.check = check; value = def;
    }

    public T get() { return value; }

    void set(Object raw) {
        T v = raw == null ? def : check.apply(raw);
        if (v == null || !v.equals(raw) && raw != null)
            System.err.println("[Konfig] " + key + " = " + raw + " is invalid, using " + (v = v == null ? def : v));
        value = v;
    }
}
