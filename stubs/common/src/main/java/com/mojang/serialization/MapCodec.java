// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
	/** Reads the value from the map input. */
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

	/** Adds the value's fields to the map prefix (a map or empty()). */
	public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
}
