/*
 * Wraps the list of errors from a JSON:API error response; the list may be null. Equality and
 * hashing delegate to the list, so two wrappers are equal when both lists are null or hold equal
 * errors in the same order.
 */
package com.privorio.wallboxutils.jsonapi;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JsonApiResponseErrors {

    private List<JsonApiResponseError> errors;

    public final List<JsonApiResponseError> getErrors() {
        return this.errors;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof JsonApiResponseErrors) {
            return Intrinsics.areEqual(this.errors, ((JsonApiResponseErrors) obj).errors);
        }
        return false;
    }

    @Override
    public int hashCode() {
        List<JsonApiResponseError> list = this.errors;
        if (list != null) {
            return list.hashCode();
        }
        // A null list hashes to 0, while an empty list hashes to 1, yet the two wrappers are not
        // equal.
        return 0;
    }

    @Override
    public String toString() {
        return "JsonApiResponseErrors(errors=" + this.errors + ")";
    }
}
