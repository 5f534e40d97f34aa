/*
 * Holds one error object of a JSON:API error response, with id, code, title, detail and status
 * strings, any of which may be null. Only status and title have getters. Equality, hashing and
 * toString all use the five fields in the same order.
 */
package com.privorio.wallboxutils.jsonapi;

import kotlin.jvm.internal.Intrinsics;

public final class JsonApiResponseError {

    private String code;

    private String detail;

    private String id;

    private String status;

    private String title;

    public final String getStatus() {
        return this.status;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof JsonApiResponseError) {
            JsonApiResponseError jsonApiResponseError = (JsonApiResponseError) obj;
            // Null-safe field comparison: two null fields count as equal, so two errors with all
            // fields null are equal.
            if (Intrinsics.areEqual(this.id, jsonApiResponseError.id) && Intrinsics.areEqual(this.code, jsonApiResponseError.code) && Intrinsics.areEqual(this.title, jsonApiResponseError.title) && Intrinsics.areEqual(this.detail, jsonApiResponseError.detail) && Intrinsics.areEqual(this.status, jsonApiResponseError.status)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Each field hash is folded in with multiplier 31, and null counts as 0. With all fields
        // null the result is 0; with only id "a" (hash 97) it is 97 × 31⁴ = 89581537.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String code = this.code;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String detail = this.detail;
        result = (result + (detail != null ? detail.hashCode() : 0)) * 31;
        String status = this.status;
        return result + (status != null ? status.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "JsonApiResponseError(id=" + this.id + ", code=" + this.code + ", title=" + this.title + ", detail=" + this.detail + ", status=" + this.status + ")";
    }
}
