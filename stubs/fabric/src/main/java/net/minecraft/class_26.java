// Stand-in for Minecraft's DimensionDataStorage (class_26), written for this project: saved data kept as JSON files in the world's data folder.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) loaded.computeIfAbsent(type, key -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // Saved data is read and written as plain JSON files through the type's codec
                // here, where Minecraft keeps it in compressed NBT .dat files.
                return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file))).getOrThrow();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every changed data through its type's codec. */
    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        for (Map.Entry<class_10741<?>, class_18> entry : loaded.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            class_10741<class_18> type = (class_10741<class_18>) entry.getKey();
            JsonElement json = type.codec().encodeStart(JsonOps.INSTANCE, entry.getValue()).getOrThrow();
            Files.createDirectories(folder);
            Files.writeString(file(type), new Gson().toJson(json));
            entry.getValue().saved();
        }
    }

    private Path file(class_10741<?> type) {
        return folder.resolve(type.id() + ".json");
    }
}
