// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T empty();
	T createString(String value);
	DataResult<String> getStringValue(T input);
	T createNumeric(Number value);
	DataResult<Number> getNumberValue(T input);
	T createBoolean(boolean value);
	DataResult<Boolean> getBooleanValue(T input);
	T createList(Stream<T> input);
	DataResult<Stream<T>> getStream(T input);
	DataResult<Stream<Pair<T, T>>> getMapValues(T input);

	/** A new map holding the entries of map (a map or empty()) and then the given ones. */
	DataResult<T> mergeToMap(T map, Map<T, T> values);

	default DataResult<T> mergeToMap(T map, T key, T value) { return mergeToMap(map, Map.of(key, value)); }
	default T createMap(Map<T, T> map) { return mergeToMap(empty(), map).getOrThrow(); }

	/** The value stored under a string key of a map. */
	default DataResult<T> get(T input, String key) {
		return getMapValues(input).flatMap(entries -> entries
				.filter(e -> getStringValue(e.getFirst()).result().filter(key::equals).isPresent())
				.findFirst().map(e -> DataResult.success(e.getSecond()))
				.orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
	}

	/** Rebuilds input in another format: maps, lists, booleans, numbers, strings; anything else becomes empty. */
	default <U> U convertTo(DynamicOps<U> outOps, T input) {
		Optional<Stream<Pair<T, T>>> map = getMapValues(input).result();
		if (map.isPresent()) {
			Map<U, U> out = new LinkedHashMap<>();
			map.get().forEach(e -> out.put(convertTo(outOps, e.getFirst()), convertTo(outOps, e.getSecond())));
			return outOps.createMap(out);
		}
		Optional<Stream<T>> list = getStream(input).result();
		if (list.isPresent()) return outOps.createList(list.get().map(e -> convertTo(outOps, e)));
		Optional<Boolean> bool = getBooleanValue(input).result();
		if (bool.isPresent()) return outOps.createBoolean(bool.get());
		Optional<Number> number = getNumberValue(input).result();
		if (number.isPresent()) return outOps.createNumeric(number.get());
		return getStringValue(input).result().map(outOps::createString).orElseGet(outOps::empty);
	}
}
