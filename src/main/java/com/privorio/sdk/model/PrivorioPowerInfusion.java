/*
 * Immutable settings that hold whether power infusion is on, an installation maximum current and
 * an optional safety-discharge flag. New variants come from copy, which builds a fresh instance
 * from three explicit values, or from copy$default, which first replaces selected values with
 * those of an existing instance and then calls copy. Equality and hashing cover all three fields.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivorioPowerInfusion {
  private final int installationMaxCurrent;
  private final boolean powerInfusionEnabled;
  /**
   * Boxed so that it can be null. Equality treats null as distinct from both true and false.
   */
  @Nullable private final Boolean safetyDischargeEnabled;

  /**
   * The parameter order is enabled flag, current, safety flag, which differs from the field
   * declaration order. Nothing bounds the current value.
   */
  public PrivorioPowerInfusion(
      boolean powerInfusionEnabled,
      int installationMaxCurrent,
      @Nullable Boolean safetyDischargeEnabled) {
    this.powerInfusionEnabled = powerInfusionEnabled;
    this.installationMaxCurrent = installationMaxCurrent;
    this.safetyDischargeEnabled = safetyDischargeEnabled;
  }

  public final int getInstallationMaxCurrent() {
    return this.installationMaxCurrent;
  }

  public final boolean getPowerInfusionEnabled() {
    return this.powerInfusionEnabled;
  }

  @Nullable
  public final Boolean getSafetyDischargeEnabled() {
    return this.safetyDischargeEnabled;
  }

  // Values whose bit is set in the mask are taken from the given instance.
  public static PrivorioPowerInfusion copy$default(
      PrivorioPowerInfusion privorioPowerInfusion,
      boolean powerInfusionEnabled,
      int installationMaxCurrent,
      Boolean safetyDischargeEnabled,
      int mask,
      Object obj) {
    // For example, mask 5 (1 + 4) takes the enabled flag and the safety flag from the source
    // instance and keeps the passed installationMaxCurrent.
    if ((mask & 1) != 0) {
      powerInfusionEnabled = privorioPowerInfusion.powerInfusionEnabled;
    }
    if ((mask & 2) != 0) {
      installationMaxCurrent = privorioPowerInfusion.installationMaxCurrent;
    }
    if ((mask & 4) != 0) {
      safetyDischargeEnabled = privorioPowerInfusion.safetyDischargeEnabled;
    }
    // Called on the source instance, but copy reads none of its fields, so the result depends only
    // on the three values resolved above.
    return privorioPowerInfusion.copy(powerInfusionEnabled, installationMaxCurrent, safetyDischargeEnabled);
  }

  @NotNull
  public final PrivorioPowerInfusion copy(
      boolean powerInfusionEnabled,
      int installationMaxCurrent,
      @Nullable Boolean safetyDischargeEnabled) {
    return new PrivorioPowerInfusion(
        powerInfusionEnabled, installationMaxCurrent, safetyDischargeEnabled);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this != obj) {
      if (obj instanceof PrivorioPowerInfusion) {
        PrivorioPowerInfusion privorioPowerInfusion = (PrivorioPowerInfusion) obj;
        if (this.powerInfusionEnabled != privorioPowerInfusion.powerInfusionEnabled
            || this.installationMaxCurrent != privorioPowerInfusion.installationMaxCurrent
            || !Intrinsics.areEqual(
                this.safetyDischargeEnabled, privorioPowerInfusion.safetyDischargeEnabled)) {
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
    // The primitive flag counts as 1 or 0 here. The boxed safety flag uses Boolean.hashCode, and a
    // null flag adds 0.
    boolean z = this.powerInfusionEnabled;
    int i2 = z ? 1 : 0;
    int m2 = ((i2 * 31) + this.installationMaxCurrent) * 31;
    Boolean bool = this.safetyDischargeEnabled;
    return m2 + (bool != null ? bool.hashCode() : 0);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PrivorioPowerInfusion(powerInfusionEnabled=");
    sb.append(this.powerInfusionEnabled);
    sb.append(", installationMaxCurrent=");
    sb.append(this.installationMaxCurrent);
    sb.append(", safetyDischargeEnabled=");
    sb.append(this.safetyDischargeEnabled);
    sb.append(")");
    return sb.toString();
  }
}
