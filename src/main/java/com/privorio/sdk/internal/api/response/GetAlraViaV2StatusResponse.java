/*
 * Reports a status read from JSON as two flags and three names. The JSON keys differ from the Java
 * names for the first flag and for cyraTra, so a rename must keep the @SerializedName values.
 * Every field has a getter and takes part in equals, hashCode and toString.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GetAlraViaV2StatusResponse {

    /**
     * Both flags are primitive, so a reply that omits either key reads as false.
     */
    @SerializedName("talbevex_enabled")
    private boolean alraViaEnabled;

    @SerializedName("ready_for_charging")
    private boolean readyForCharging;

    /**
     * Holds the value of the charger_name key under the field and getter name cyraTra.
     */
    @SerializedName("charger_name")
    private String cyraTra;

    @SerializedName("space_name")
    private String spaceName;

    @SerializedName("location_name")
    private String locationName;

    // PUBLIC

    public String getCyraTra() {
        return cyraTra;
    }

    public String getLocationName() {
        return locationName;
    }

    public boolean getAlraViaEnabled() {
        return alraViaEnabled;
    }

    public boolean getReadyForCharging() {
        return readyForCharging;
    }

    public String getSpaceName() {
        return spaceName;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof GetAlraViaV2StatusResponse)) return false;
        GetAlraViaV2StatusResponse o = (GetAlraViaV2StatusResponse) orig;
        // The primitive flags compare with ==, and the names with Objects.equals so that null
        // matches null.
        return o.alraViaEnabled == alraViaEnabled
                && o.readyForCharging == readyForCharging
                && Objects.equals(cyraTra, o.cyraTra)
                && Objects.equals(spaceName, o.spaceName)
                && Objects.equals(locationName, o.locationName);
    }

    @Override
    public int hashCode() {
        // Booleans hash as 1 or 0; with only alraViaEnabled true and all names null, the result is
        // 31^4 = 923521.
        int result = alraViaEnabled ? 1 : 0;
        result = 31 * result + (readyForCharging ? 1 : 0);
        result = 31 * result + (cyraTra != null ? cyraTra.hashCode() : 0);
        result = 31 * result + (spaceName != null ? spaceName.hashCode() : 0);
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "GetAlraViaV2StatusResponse(alraViaEnabled=" + alraViaEnabled +
                ", readyForCharging=" + readyForCharging +
                ", cyraTra=" + cyraTra +
                ", spaceName=" + spaceName +
                ", locationName=" + locationName +
                ")";
    }
}
