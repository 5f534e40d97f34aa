package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Activity;

import com.privorio.pin_code.presentation.PinCodeActivity;

public final class PinCodeActivityFactory implements Factory<PinCodeActivity> {
  /**
   * Delegates to the shared PinCodeModule instance; nothing is kept here between calls.
   */
  public static PinCodeActivity create(Activity instance) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.toPinCodeActivity(instance));
  }
}
