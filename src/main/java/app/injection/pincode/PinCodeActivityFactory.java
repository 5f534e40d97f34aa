package app.injection.pincode;

import YG.e_2;
import YG.i_2;

import android.app.Activity;

import com.privorio.pin_code.presentation.PinCodeActivity;

public final class PinCodeActivityFactory implements e_2<PinCodeActivity> {
  /**
   * Delegates to the shared PinCodeModule instance; nothing is kept here between calls.
   */
  public static PinCodeActivity create(Activity instance) {
    return i_2.d(PinCodeModule.INSTANCE.toPinCodeActivity(instance));
  }
}
