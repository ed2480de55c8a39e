// Stand-in for Minecraft's ComponentSerialization (class_8824), written for this project: decodes JSON text components.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;

public class class_8824 {
    public static final Codec<class_2561> field_46597 = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_2561, T>> decode(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(Pair.of(fromJson(ops.convertTo(JsonOps.INSTANCE, input)), ops.empty()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a text component: " + input + " (" + e.getMessage() + ")");
            }
        }

        @Override
        public <T> DataResult<T> encode(class_2561 input, DynamicOps<T> ops, T prefix) {
            // Encoding always throws in this stub, unlike Minecraft's codec, which writes
            // components back out.
            throw new UnsupportedOperationException("Encoding text components is not needed by this project");
        }
    };

    private static class_2561 fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            class_5250 first = (class_5250) fromJson(array.get(0));
            for (int i = 1; i < array.size(); i++) first.method_10852(fromJson(array.get(i)));
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        class_5250 component;
        if (object.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (object.has("with")) for (JsonElement arg : object.getAsJsonArray("with")) args.add(fromJson(arg));
            component = class_2561.method_43469(object.get("translate").getAsString(), args.toArray());
        } else {
            // Objects with neither text nor translate, such as score, selector, keybind or nbt
            // contents, decode as empty text here, where Minecraft decodes those contents.
            component = class_2561.method_43470(object.has("text") ? object.get("text").getAsString() : "");
        }
        component.method_10862(new class_2583(object.has("color") ? object.get("color").getAsString() : null,
            flag(object, "bold"), flag(object, "italic"), flag(object, "underlined"), flag(object, "strikethrough"), flag(object, "obfuscated")));
        if (object.has("extra")) for (JsonElement extra : object.getAsJsonArray("extra")) component.method_10852(fromJson(extra));
        return component;
    }

    private static Boolean flag(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsBoolean() : null;
    }
}
