package app.injection.pincode;

import YG.e_2;
import YG.i_2;

import app.time.ClockSource;

import pincode.domain.GetPinCodeUseCase;

public final class ScreenModelFactoryB implements e_2<GetPinCodeUseCase> {
  /**
   * Builds GetPinCodeUseCase from the clock; no result is kept between calls.
   */
  public static GetPinCodeUseCase create(ClockSource clockSource) {
    return i_2.d(PinCodeModule.INSTANCE.provideSecondPinCodeUseCase(clockSource));
  }
}
