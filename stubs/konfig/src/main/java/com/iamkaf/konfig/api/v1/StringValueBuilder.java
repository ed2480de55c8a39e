// Stand-in for Konfig's string entry builder, which adds a config-screen tooltip key.
package com.iamkaf.konfig.api.v1;

import java.util.function.Function;

public class StringValueBuilder extends ValueBuilder<String> {
    StringValueBuilder(ConfigHandle h, String key, String def, String info, Function<Object, String> check) {
        super(h, key, def, info, check);
    }

    public StringValueBuilder tooltipKey(String key) { return this; }
    public StringValueBuilder comment(String c) { super.comment(c); return this; }
    public StringValueBuilder sync(boolean s) { return this; }
}
