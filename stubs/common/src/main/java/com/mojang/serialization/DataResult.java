// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	private final R value;
	private final Supplier<String> error;

	private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

	public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
	/**
	 * An error carries no partial result; in DataFixerUpper, errors can hold one, and map
	 * transforms it too.
	 */
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

	public boolean isError() { return error != null; }
	public Optional<R> result() { return isError() ? Optional.empty() : Optional.ofNullable(value); }

	public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return isError() ? error(error) : success(f.apply(value)); }
	public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return isError() ? error(error) : f.apply(value); }

	/** The value; on an error, throws IllegalStateException with the message. */
	public R getOrThrow() {
		if (isError()) throw new IllegalStateException(error.get());
		return value;
	}

	@Override public String toString() { return isError() ? "Error[" + error.get() + "]" : "Success[" + value + "]"; }
}
