package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.ClockSource;

import pincode.domain.SchedulePinCodeExpiryUseCase;

public final class ScreenModelFactoryC implements Factory<SchedulePinCodeExpiryUseCase> {
  /**
   * Builds the expiry use case from the clock; each call goes to PinCodeModule.
   */
  public static SchedulePinCodeExpiryUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideThirdPinCodeUseCase(clockSource));
  }
}
