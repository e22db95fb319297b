// Stand-in for DFU's DataResult: a value, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    public record Error(String message) {
    }

    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * An error here carries no partial value, which DFU's DataResult.error can also hold.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error> error() {
        return error == null ? Optional.empty() : Optional.of(new Error(error));
    }

    public boolean isError() {
        return error != null;
    }

    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return error != null ? error(error) : success(function.apply(value));
    }
}
