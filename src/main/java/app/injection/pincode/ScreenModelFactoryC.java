package app.injection.pincode;

import YG.e_2;
import YG.i_2;

import app.time.ClockSource;

import pincode.domain.SchedulePinCodeExpiryUseCase;

public final class ScreenModelFactoryC implements e_2<SchedulePinCodeExpiryUseCase> {
  /**
   * Builds the expiry use case from the clock; each call goes to PinCodeModule.
   */
  public static SchedulePinCodeExpiryUseCase create(ClockSource clockSource) {
    return i_2.d(PinCodeModule.INSTANCE.provideThirdPinCodeUseCase(clockSource));
  }
}
