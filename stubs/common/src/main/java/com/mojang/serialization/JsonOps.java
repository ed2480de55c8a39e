// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

/** Ops over Gson's JSON tree; empty() is JSON null and map keys must be strings. */
public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	protected JsonOps() {}

	private static <R> DataResult<R> not(String what, JsonElement input) { return DataResult.error(() -> "Not a " + what + ": " + input); }

	@Override public JsonElement empty() { return JsonNull.INSTANCE; }
	@Override public JsonElement createString(String value) { return new JsonPrimitive(value); }
	@Override public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
	@Override public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

	@Override
	public JsonElement createList(Stream<JsonElement> input) {
		JsonArray array = new JsonArray();
		input.forEach(array::add);
		return array;
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : not("string", input);
	}

	@Override
	public DataResult<Number> getNumberValue(JsonElement input) {
		// Unlike DataFixerUpper's JsonOps, booleans are not read as 1/0 here, and numbers are not
		// read as booleans below.
		return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : not("number", input);
	}

	@Override
	public DataResult<Boolean> getBooleanValue(JsonElement input) {
		return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : not("boolean", input);
	}

	@Override
	public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
		return input instanceof JsonArray a ? DataResult.success(a.asList().stream()) : not("list", input);
	}

	@Override
	public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
		return input instanceof JsonObject o ? DataResult.success(o.entrySet().stream().map(e -> Pair.of(createString(e.getKey()), e.getValue()))) : not("map", input);
	}

	@Override
	public DataResult<JsonElement> mergeToMap(JsonElement map, Map<JsonElement, JsonElement> values) {
		if (!(map instanceof JsonObject || map.isJsonNull())) return not("map", map);
		// Deep-copies the old map; DataFixerUpper copies its entries into a new object and shares
		// the values.
		JsonObject out = map.isJsonNull() ? new JsonObject() : map.getAsJsonObject().deepCopy();
		for (Map.Entry<JsonElement, JsonElement> e : values.entrySet()) {
			DataResult<String> key = getStringValue(e.getKey());
			// DataFixerUpper keeps a partial map on a bad key; this returns none.
			if (key.isError()) return not("string key", e.getKey());
			out.add(key.getOrThrow(), e.getValue());
		}
		return DataResult.success(out);
	}

	@Override public String toString() { return "JSON"; }
}
