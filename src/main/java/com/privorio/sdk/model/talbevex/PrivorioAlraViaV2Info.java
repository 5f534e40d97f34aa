/*
 * Immutable snapshot of a charging spot: whether the feature is enabled, whether the spot is ready
 * for charging, the cyraTra string, space and location names, a maximum current in amperes and a
 * PrivorioAlraViaV2Rate describing its pricing. The constructor rejects null for all four
 * reference fields, so those getters never return null. Equality and hashing cover all seven
 * fields and hand the rate comparison to the rate subtype's own methods.
 */
package com.privorio.sdk.model.talbevex;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivorioAlraViaV2Info {
  @NotNull
  private final String cyraTra;
  @NotNull
  private final String locationName;
  private final int maxChargingCurrentInAmperes;
  private final boolean alraViaEnabled;
  @NotNull
  private final PrivorioAlraViaV2Rate rate;
  private final boolean readyForCharging;
  @NotNull
  private final String spaceName;

  /**
   * The parameters start with the two booleans, then the three strings, unlike the field
   * declaration order. Swapping any of the String arguments, or the two booleans, compiles
   * silently. Nothing bounds maxChargingCurrentInAmperes.
   */
  public PrivorioAlraViaV2Info(boolean alraViaEnabled, boolean readyForCharging, @NotNull String cyraTra, @NotNull String spaceName, @NotNull String locationName, int maxChargingCurrentInAmperes, @NotNull PrivorioAlraViaV2Rate rate) {
    // Each check throws before any field is assigned, so a failed construction leaves no partly
    // filled instance.
    Intrinsics.checkNotNullParameter(cyraTra, "cyraTra");
    Intrinsics.checkNotNullParameter(spaceName, "spaceName");
    Intrinsics.checkNotNullParameter(locationName, "locationName");
    Intrinsics.checkNotNullParameter(rate, "rate");
    this.alraViaEnabled = alraViaEnabled;
    this.readyForCharging = readyForCharging;
    this.cyraTra = cyraTra;
    this.spaceName = spaceName;
    this.locationName = locationName;
    this.maxChargingCurrentInAmperes = maxChargingCurrentInAmperes;
    this.rate = rate;
  }

  @NotNull
  public final String getCyraTra() {
    return this.cyraTra;
  }

  @NotNull
  public final String getLocationName() {
    return this.locationName;
  }

  public final int getMaxChargingCurrentInAmperes() {
    return this.maxChargingCurrentInAmperes;
  }

  public final boolean getAlraViaEnabled() {
    return this.alraViaEnabled;
  }

  @NotNull
  public final PrivorioAlraViaV2Rate getRate() {
    return this.rate;
  }

  public final boolean getReadyForCharging() {
    return this.readyForCharging;
  }

  @NotNull
  public final String getSpaceName() {
    return this.spaceName;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this != obj) {
      if (obj instanceof PrivorioAlraViaV2Info) {
        PrivorioAlraViaV2Info privorioAlraViaV2Info = (PrivorioAlraViaV2Info) obj;
        // The rate comparison goes to the subtype's equals. Rates of different subtypes are
        // therefore always unequal, and the shared reservation rate matches only itself.
        if (this.alraViaEnabled != privorioAlraViaV2Info.alraViaEnabled || this.readyForCharging != privorioAlraViaV2Info.readyForCharging || !Intrinsics.areEqual(this.cyraTra, privorioAlraViaV2Info.cyraTra) || !Intrinsics.areEqual(this.spaceName, privorioAlraViaV2Info.spaceName) || !Intrinsics.areEqual(this.locationName, privorioAlraViaV2Info.locationName) || this.maxChargingCurrentInAmperes != privorioAlraViaV2Info.maxChargingCurrentInAmperes || !Intrinsics.areEqual(this.rate, privorioAlraViaV2Info.rate)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    boolean z = this.alraViaEnabled;
    int i2 = z ? 1 : 0;
    // The booleans count as 1 or 0, in the order alraViaEnabled then readyForCharging. The maximum
    // current is added as its raw int value.
    int m2 = (((i2 * 31) + (this.readyForCharging ? 1 : 0)) * 31);
    String str = this.cyraTra;
    int m3 = ((m2 + (str != null ? str.hashCode() : 0)) * 31);
    String str2 = this.spaceName;
    int m4 = ((m3 + (str2 != null ? str2.hashCode() : 0)) * 31);
    String str3 = this.locationName;
    int m5 = ((((m4 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.maxChargingCurrentInAmperes) * 31);
    PrivorioAlraViaV2Rate rate = this.rate;
    // The rate hash comes from the subtype. The reservation rate has no override, so it uses the
    // identity hash of its single instance.
    return m5 + (rate != null ? rate.hashCode() : 0);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PrivorioAlraViaV2Info(alraViaEnabled=");
    sb.append(this.alraViaEnabled);
    sb.append(", readyForCharging=");
    sb.append(this.readyForCharging);
    sb.append(", cyraTra=");
    sb.append(this.cyraTra);
    sb.append(", spaceName=");
    sb.append(this.spaceName);
    sb.append(", locationName=");
    sb.append(this.locationName);
    sb.append(", maxChargingCurrentInAmperes=");
    sb.append(this.maxChargingCurrentInAmperes);
    sb.append(", rate=");
    sb.append(this.rate);
    sb.append(")");
    return sb.toString();
  }
}
