// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;

public record UnboundedMapCodec<K, V>(Codec<K> keyCodec, Codec<V> elementCodec) implements Codec<Map<K, V>> {
	@Override
	public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
		return ops.getMapValues(input).flatMap(entries -> {
			DataResult<Map<K, V>> result = DataResult.success(new LinkedHashMap<>());
			for (Pair<T, T> e : entries.toList()) {
				result = result.flatMap(map -> keyCodec.parse(ops, e.getFirst())
						.flatMap(k -> elementCodec.parse(ops, e.getSecond()).map(v -> { map.put(k, v); return map; })));
			}
			// The remainder here is ops.empty(), while DataFixerUpper's UnboundedMapCodec returns
			// the input itself as the remainder.
			return result.map(map -> Pair.of(Collections.unmodifiableMap(map), ops.empty()));
		});
	}

	@Override
	public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
		DataResult<Map<T, T>> result = DataResult.success(new LinkedHashMap<>());
		for (Map.Entry<K, V> e : input.entrySet()) {
			result = result.flatMap(map -> keyCodec.encodeStart(ops, e.getKey())
					.flatMap(k -> elementCodec.encodeStart(ops, e.getValue()).map(v -> { map.put(k, v); return map; })));
		}
		return result.flatMap(map -> ops.mergeToMap(prefix, map));
	}
}
