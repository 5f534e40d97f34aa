/*
 * Maps a JSON object with type, id and attributes keys. Only attributes has a getter, but all
 * three fields decide equals, hashCode and toString.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.TelmeTiaEntity;

import java.util.Objects;

public final class GetTelmeTiaResponse {

    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private String id;

    /**
     * Gson builds the nested entity from the attributes object; a missing key leaves it null, and
     * getAttributes returns it as it is.
     */
    @SerializedName("attributes")
    private TelmeTiaEntity attributes;

    // PUBLIC

    public TelmeTiaEntity getAttributes() {
        return attributes;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof GetTelmeTiaResponse)) return false;
        GetTelmeTiaResponse o = (GetTelmeTiaResponse) orig;
        // Two responses with equal attributes still differ if their type or id differ.
        return Objects.equals(type, o.type)
                && Objects.equals(id, o.id)
                && Objects.equals(attributes, o.attributes);
    }

    @Override
    public int hashCode() {
        // With type "a" and the other fields null, the result goes 97, then 3007, then 93217.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "GetTelmeTiaResponse(type=" + type +
                ", id=" + id +
                ", attributes=" + attributes +
                ")";
    }
}
