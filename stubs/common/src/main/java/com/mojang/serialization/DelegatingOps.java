// Stand-in for DataFixerUpper, written for this project.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

public abstract class DelegatingOps<T> implements DynamicOps<T> {
	protected final DynamicOps<T> delegate;

	protected DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }

	@Override public T empty() { return delegate.empty(); }
	@Override public T createString(String value) { return delegate.createString(value); }
	@Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
	@Override public T createNumeric(Number value) { return delegate.createNumeric(value); }
	@Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
	@Override public T createBoolean(boolean value) { return delegate.createBoolean(value); }
	@Override public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }
	@Override public T createList(Stream<T> input) { return delegate.createList(input); }
	@Override public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }
	@Override public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
	@Override public DataResult<T> mergeToMap(T map, Map<T, T> values) { return delegate.mergeToMap(map, values); }
	@Override public DataResult<T> mergeToMap(T map, T key, T value) { return delegate.mergeToMap(map, key, value); }
	@Override public T createMap(Map<T, T> map) { return delegate.createMap(map); }
	@Override public DataResult<T> get(T input, String key) { return delegate.get(input, key); }
	@Override public <U> U convertTo(DynamicOps<U> outOps, T input) { return delegate.convertTo(outOps, input); }
}
