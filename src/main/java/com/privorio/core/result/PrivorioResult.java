package com.privorio.core.result;

/**
 * The result of an SDK call, with error type E and value type T.
 */
public abstract class PrivorioResult<E, T> {

    /** A call that succeeded without a body (HTTP 204); value is null then. */
    public static final class NoContentResult<E, T> extends PrivorioResult<E, T> {
        private final T value;

        public NoContentResult(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }
}
