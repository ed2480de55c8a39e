// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.Map;
import java.util.function.Function;

/** Reads an F from a map, and writes the fields of an O into a map. */
public abstract class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
	private RecordCodecBuilder() {}

	abstract <T> DataResult<F> read(DynamicOps<T> ops, T map);

	abstract <T> DataResult<T> write(O input, DynamicOps<T> ops, T map);

	public static final class Mu<O> implements K1 {}

	public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>() {
			@Override <T> DataResult<F> read(DynamicOps<T> ops, T map) { return codec.decode(ops, map); }
			@Override <T> DataResult<T> write(O input, DynamicOps<T> ops, T map) { return codec.encode(getter.apply(input), ops, map); }
		};
	}

	public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
		RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
		return new Codec<>() {
			@Override
			public <T> DataResult<Pair<O, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getMapValues(input).flatMap(entries -> record.read(ops, input)).map(o -> Pair.of(o, input));
			}

			@Override
			public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix) {
				return ops.mergeToMap(prefix, Map.of()).flatMap(map -> record.write(input, ops, map));
			}
		};
	}

	public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
		public static final class Mu<O> implements Applicative.Mu {}

		/**
		 * Only a one-field group exists here, while DataFixerUpper's Instance offers groups of one
		 * up to sixteen fields.
		 */
		public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
			return new Products.P1<>(t1);
		}

		@Override
		public <T, R> App<RecordCodecBuilder.Mu<O>, R> map(Function<? super T, ? extends R> func, App<RecordCodecBuilder.Mu<O>, T> ts) {
			RecordCodecBuilder<O, T> field = unbox(ts);
			return new RecordCodecBuilder<O, R>() {
				@Override <U> DataResult<R> read(DynamicOps<U> ops, U map) { return field.read(ops, map).map(func); }
				@Override <U> DataResult<U> write(O input, DynamicOps<U> ops, U map) { return field.write(input, ops, map); }
			};
		}
	}
}
