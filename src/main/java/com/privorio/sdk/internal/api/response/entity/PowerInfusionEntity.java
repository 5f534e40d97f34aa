/*
 * Holds power-infusion settings from a JSON response: an on/off flag, an installation maximum
 * current and a safety-discharge flag. Unlike the other entities shown, its fields are final and
 * are set through the constructor. Equality and hashing compare all three values.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

public final class PowerInfusionEntity {
    @SerializedName("power_infusion_enabled")
    private final boolean enabled;
    @SerializedName("installation_max_current")
    private final int installationMaxCurrent;
    @SerializedName("safety_discharge_enabled")
    private final boolean safetyDischargeEnabled;

    /**
     * Arguments are stored as given, with no range check on installationMaxCurrent.
     */
    public PowerInfusionEntity(boolean enabled, int installationMaxCurrent, boolean safetyDischargeEnabled) {
        this.enabled = enabled;
        this.installationMaxCurrent = installationMaxCurrent;
        this.safetyDischargeEnabled = safetyDischargeEnabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final int getInstallationMaxCurrent() {
        return this.installationMaxCurrent;
    }

    public final boolean getSafetyDischargeEnabled() {
        return this.safetyDischargeEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PowerInfusionEntity)) {
            return false;
        }
        PowerInfusionEntity powerInfusionEntity = (PowerInfusionEntity) obj;
        return this.enabled == powerInfusionEntity.enabled && this.installationMaxCurrent == powerInfusionEntity.installationMaxCurrent && this.safetyDischargeEnabled == powerInfusionEntity.safetyDischargeEnabled;
    }

    public int hashCode() {
        boolean enabled = this.enabled;
        int safetyDischargeHash = 1;
        // Each boolean hashes as 1 for true and 0 for false. safetyDischargeHash starts at 1 and
        // is reset to 0 below when the flag is off.
        int enabledHash = enabled ? 1 : 0;
        // For enabled = true, installationMaxCurrent = 16 and safety discharge off, this gives (1
        // * 31 + 16) * 31 = 1457, plus 0.
        int result = ((enabledHash * 31) + this.installationMaxCurrent) * 31;
        boolean safetyDischargeEnabled = this.safetyDischargeEnabled;
        if (!safetyDischargeEnabled) {
            safetyDischargeHash = 0;
        }
        return result + safetyDischargeHash;
    }

    public String toString() {
        return "PowerInfusionEntity(enabled=" + this.enabled + ", installationMaxCurrent=" + this.installationMaxCurrent + ", safetyDischargeEnabled=" + this.safetyDischargeEnabled + ")";
    }
}
