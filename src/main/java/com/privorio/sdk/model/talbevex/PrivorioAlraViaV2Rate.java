/*
 * Describes a charging spot's pricing as one of four nested subtypes. There is a per-hour time
 * rate, a per-kWh energy rate, a flat access rate, and a reservation time rate without fields that
 * is shared as a single instance. The three priced subtypes each carry a connection fee, an
 * estimated total cost for a session length in hours and a currency code, and the time and energy
 * rates add their own unit price. Each priced subtype checks its own class in equals, so values of
 * different subtypes never compare equal.
 */
package com.privorio.sdk.model.talbevex;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PrivorioAlraViaV2Rate {
  private PrivorioAlraViaV2Rate() {
  }

  /**
   * Every nested subtype calls super(null) and lands here. The marker argument is ignored, and
   * control passes to the private no-argument constructor.
   */
  public PrivorioAlraViaV2Rate(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }

  /**
   * Per-hour pricing. totalCostEstimation is stored as given and is not computed here from the
   * fee, hourly price and duration.
   */
  public static final class PrivorioAlraViaV2TimeRate extends PrivorioAlraViaV2Rate {
    private final float connectionFee;
    @NotNull
    private final String currencyCode;
    private final float pricePerHour;
    private final int sessionDurationInHoursForEstimations;
    private final float totalCostEstimation;

    /**
     * The argument order is fee, hourly price, duration, estimate, currency. The first two are
     * both floats, so swapping them still compiles.
     */
    public PrivorioAlraViaV2TimeRate(float connectionFee, float pricePerHour, int sessionDurationInHoursForEstimations, float totalCostEstimation, @NotNull String currencyCode) {
      super(null);
      // A null currencyCode throws. The numeric values are stored without any range checks.
      Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
      this.connectionFee = connectionFee;
      this.pricePerHour = pricePerHour;
      this.sessionDurationInHoursForEstimations = sessionDurationInHoursForEstimations;
      this.totalCostEstimation = totalCostEstimation;
      this.currencyCode = currencyCode;
    }

    public final float getConnectionFee() {
      return this.connectionFee;
    }

    @NotNull
    public final String getCurrencyCode() {
      return this.currencyCode;
    }

    public final float getPricePerHour() {
      return this.pricePerHour;
    }

    public final int getSessionDurationInHoursForEstimations() {
      return this.sessionDurationInHoursForEstimations;
    }

    public final float getTotalCostEstimation() {
      return this.totalCostEstimation;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this != obj) {
        if (obj instanceof PrivorioAlraViaV2TimeRate) {
          PrivorioAlraViaV2TimeRate privorioAlraViaV2TimeRate = (PrivorioAlraViaV2TimeRate) obj;
          // The floats are compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f
          // differ. This keeps equals consistent with the floatToIntBits hashing below.
          if (Float.compare(this.connectionFee, privorioAlraViaV2TimeRate.connectionFee) != 0 || Float.compare(this.pricePerHour, privorioAlraViaV2TimeRate.pricePerHour) != 0 || this.sessionDurationInHoursForEstimations != privorioAlraViaV2TimeRate.sessionDurationInHoursForEstimations || Float.compare(this.totalCostEstimation, privorioAlraViaV2TimeRate.totalCostEstimation) != 0 || !Intrinsics.areEqual(this.currencyCode, privorioAlraViaV2TimeRate.currencyCode)) {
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
      int i;
      // Combines fee, price, duration and estimate as h * 31 + next, using the raw float bits. The
      // return statement multiplies by 31 once more and adds the currency hash, which gives the
      // same scheme the energy rate uses.
      int i2 = ((((((Float.floatToIntBits(this.connectionFee)) * 31) + (Float.floatToIntBits(this.pricePerHour))) * 31) + this.sessionDurationInHoursForEstimations) * 31) + (Float.floatToIntBits(this.totalCostEstimation));
      String str = this.currencyCode;
      if (str != null) {
        i = str.hashCode();
      } else {
        i = 0;
      }
      return (i2 * 31) + i;
    }

    @Override
    @NotNull
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PrivorioAlraViaV2TimeRate(connectionFee=");
      sb.append(this.connectionFee);
      sb.append(", pricePerHour=");
      sb.append(this.pricePerHour);
      sb.append(", sessionDurationInHoursForEstimations=");
      sb.append(this.sessionDurationInHoursForEstimations);
      sb.append(", totalCostEstimation=");
      sb.append(this.totalCostEstimation);
      sb.append(", currencyCode=");
      sb.append(this.currencyCode);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * Per-kWh pricing with the same fee, duration, estimate and currency fields as the time rate. An
   * energy rate and a time rate with identical numbers are still unequal, because each equals
   * checks its own class.
   */
  public static final class PrivorioAlraViaV2EnergyRate extends PrivorioAlraViaV2Rate {
    private final float connectionFee;
    @NotNull
    private final String currencyCode;
    private final float pricePerKwh;
    private final int sessionDurationInHoursForEstimations;
    private final float totalCostEstimation;

    /**
     * The same argument order as the time rate, with pricePerKwh in second place. A null
     * currencyCode throws.
     */
    public PrivorioAlraViaV2EnergyRate(float connectionFee, float pricePerKwh, int sessionDurationInHoursForEstimations, float totalCostEstimation, @NotNull String currencyCode) {
      super(null);
      Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
      this.connectionFee = connectionFee;
      this.pricePerKwh = pricePerKwh;
      this.sessionDurationInHoursForEstimations = sessionDurationInHoursForEstimations;
      this.totalCostEstimation = totalCostEstimation;
      this.currencyCode = currencyCode;
    }

    public final float getConnectionFee() {
      return this.connectionFee;
    }

    @NotNull
    public final String getCurrencyCode() {
      return this.currencyCode;
    }

    public final float getPricePerKwh() {
      return this.pricePerKwh;
    }

    public final int getSessionDurationInHoursForEstimations() {
      return this.sessionDurationInHoursForEstimations;
    }

    public final float getTotalCostEstimation() {
      return this.totalCostEstimation;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this != obj) {
        if (obj instanceof PrivorioAlraViaV2EnergyRate) {
          PrivorioAlraViaV2EnergyRate privorioAlraViaV2EnergyRate = (PrivorioAlraViaV2EnergyRate) obj;
          // The field-by-field rules match the time rate: Float.compare for the floats, int
          // equality for the duration and a null-safe string comparison for the currency.
          if (Float.compare(this.connectionFee, privorioAlraViaV2EnergyRate.connectionFee) != 0 || Float.compare(this.pricePerKwh, privorioAlraViaV2EnergyRate.pricePerKwh) != 0 || this.sessionDurationInHoursForEstimations != privorioAlraViaV2EnergyRate.sessionDurationInHoursForEstimations || Float.compare(this.totalCostEstimation, privorioAlraViaV2EnergyRate.totalCostEstimation) != 0 || !Intrinsics.areEqual(this.currencyCode, privorioAlraViaV2EnergyRate.currencyCode)) {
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
      int i;
      // The trailing multiplication by 31 happens before the currency hash is added. For example,
      // with every number at zero and an empty currency, the result is 0.
      int i2 = (((((((Float.floatToIntBits(this.connectionFee)) * 31) + (Float.floatToIntBits(this.pricePerKwh))) * 31) + this.sessionDurationInHoursForEstimations) * 31) + (Float.floatToIntBits(this.totalCostEstimation))) * 31;
      String str = this.currencyCode;
      if (str != null) {
        i = str.hashCode();
      } else {
        i = 0;
      }
      return i2 + i;
    }

    @Override
    @NotNull
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PrivorioAlraViaV2EnergyRate(connectionFee=");
      sb.append(this.connectionFee);
      sb.append(", pricePerKwh=");
      sb.append(this.pricePerKwh);
      sb.append(", sessionDurationInHoursForEstimations=");
      sb.append(this.sessionDurationInHoursForEstimations);
      sb.append(", totalCostEstimation=");
      sb.append(this.totalCostEstimation);
      sb.append(", currencyCode=");
      sb.append(this.currencyCode);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * Flat pricing with no unit price. It holds only the connection fee, the estimation duration,
   * the estimated total and the currency.
   */
  public static final class PrivorioAlraViaV2AccessRate extends PrivorioAlraViaV2Rate {
    private final float connectionFee;
    @NotNull
    private final String currencyCode;
    private final int sessionDurationInHoursForEstimations;
    private final float totalCostEstimation;

    /**
     * Four arguments instead of five, in the order fee, duration, estimate, currency. A null
     * currencyCode throws.
     */
    public PrivorioAlraViaV2AccessRate(float connectionFee, int sessionDurationInHoursForEstimations, float totalCostEstimation, @NotNull String currencyCode) {
      super(null);
      Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
      this.connectionFee = connectionFee;
      this.sessionDurationInHoursForEstimations = sessionDurationInHoursForEstimations;
      this.totalCostEstimation = totalCostEstimation;
      this.currencyCode = currencyCode;
    }

    public final float getConnectionFee() {
      return this.connectionFee;
    }

    @NotNull
    public final String getCurrencyCode() {
      return this.currencyCode;
    }

    public final int getSessionDurationInHoursForEstimations() {
      return this.sessionDurationInHoursForEstimations;
    }

    public final float getTotalCostEstimation() {
      return this.totalCostEstimation;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this != obj) {
        if (obj instanceof PrivorioAlraViaV2AccessRate) {
          PrivorioAlraViaV2AccessRate privorioAlraViaV2AccessRate = (PrivorioAlraViaV2AccessRate) obj;
          // Compares the four fields in declaration order and stops at the first mismatch.
          if (Float.compare(this.connectionFee, privorioAlraViaV2AccessRate.connectionFee) != 0 || this.sessionDurationInHoursForEstimations != privorioAlraViaV2AccessRate.sessionDurationInHoursForEstimations || Float.compare(this.totalCostEstimation, privorioAlraViaV2AccessRate.totalCostEstimation) != 0 || !Intrinsics.areEqual(this.currencyCode, privorioAlraViaV2AccessRate.currencyCode)) {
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
      int i;
      // Folds fee bits, duration and estimate bits with factor 31, then adds the currency hash
      // after the last multiplication.
      int i2 = (((((Float.floatToIntBits(this.connectionFee)) * 31) + this.sessionDurationInHoursForEstimations) * 31) + (Float.floatToIntBits(this.totalCostEstimation))) * 31;
      String str = this.currencyCode;
      if (str != null) {
        i = str.hashCode();
      } else {
        i = 0;
      }
      return i2 + i;
    }

    @Override
    @NotNull
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PrivorioAlraViaV2AccessRate(connectionFee=");
      sb.append(this.connectionFee);
      sb.append(", sessionDurationInHoursForEstimations=");
      sb.append(this.sessionDurationInHoursForEstimations);
      sb.append(", totalCostEstimation=");
      sb.append(this.totalCostEstimation);
      sb.append(", currencyCode=");
      sb.append(this.currencyCode);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * Carries no data. It keeps Object's identity-based equals and hashCode, and INSTANCE is the
   * single value built from its private constructor.
   */
  public static final class PrivorioAlraViaV2ReservationTimeRate extends PrivorioAlraViaV2Rate {
    public static final PrivorioAlraViaV2ReservationTimeRate INSTANCE = new PrivorioAlraViaV2ReservationTimeRate();

    private PrivorioAlraViaV2ReservationTimeRate() {
      super(null);
    }
  }
}
