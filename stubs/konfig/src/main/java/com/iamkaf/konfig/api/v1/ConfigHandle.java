// Stand-in for Konfig's handle on one built config file.
package com.iamkaf.konfig.api.v1;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigHandle {
    private final Path file;
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    final List<ConfigValue<?>> entries = new CopyOnWriteArrayList<>();
    String header;

    ConfigHandle(Path file) { this.file = file; }

    public void addListener(ConfigListener listener) { listeners.add(listener); }

    public void reload() {
        load();
        for (ConfigListener l : listeners) l.onReload(this, ReloadCause.COMMAND);
    }

    /** Reads the file if present, then rewrites it: header, then every entry in declaration order. */
    synchronized void load() {
        try {
            TomlFormat f = TomlFormat.instance();
            CommentedConfig in = Files.exists(file) ? f.createParser().parse(Files.readString(file)) : f.createConfig();
            CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> v : entries) {
                List<String> key = List.of(v.key);
                v.set(in.get(key));
                out.set(key, v.get());
                out.setComment(key, v.comment);
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, (header == null ? "" : "#" + header.replace("\n", "\n#") + "\n\n")
                    + f.createWriter().writeToString(out));
        } catch (Exception e) { // an unreadable file keeps the current values and is left as it is
            System.err.println("[Konfig] " + file + ": " + e);
        }
    }
}
