/*
 * Maps a JSON object whose type, id and attributes keys Gson fills by reflection, with attributes
 * built as a PowerInfusionEntity.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.PowerInfusionEntity;

import java.util.Objects;

/**
 * Same shape as GetTelmeTiaResponse: type and id count toward equality and hashing, but only
 * attributes is exposed.
 */
public final class PowerInfusionResponse {

    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private String id;

    /**
     * A missing attributes key leaves this null, and getAttributes hands it back unchanged, so
     * callers must check it.
     */
    @SerializedName("attributes")
    private PowerInfusionEntity attributes;

    // PUBLIC

    public PowerInfusionEntity getAttributes() {
        return attributes;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof PowerInfusionResponse)) return false;
        PowerInfusionResponse o = (PowerInfusionResponse) orig;
        // Fields are compared in order and the check stops at the first mismatch, so the
        // attributes' equals runs only when type and id match.
        return Objects.equals(type, o.type)
                && Objects.equals(id, o.id)
                && Objects.equals(attributes, o.attributes);
    }

    @Override
    public int hashCode() {
        // All fields null give 0; with only id set, the result is 31 times id.hashCode(), because
        // attributes adds 0 after one more multiply.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "PowerInfusionResponse(type=" + type +
                ", id=" + id +
                ", attributes=" + attributes +
                ")";
    }
}
