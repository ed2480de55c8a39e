// Stand-in for Konfig's config builder: declares a file's entries in order, then builds its handle.
package com.iamkaf.konfig.api.v1;

import java.util.List;

public interface ConfigBuilder {
    ConfigBuilder scope(ConfigScope scope);
    ConfigBuilder syncMode(SyncMode mode);
    ConfigBuilder comment(String fileComment);
    ValueBuilder<Boolean> bool(String key, boolean def);
    ValueBuilder<Integer> intRange(String key, int def, int min, int max);
    StringValueBuilder string(String key, String def, int minLen, int maxLen);
    ValueBuilder<String> dropdown(String key, String def, List<String> options);
    ConfigHandle build();
}
