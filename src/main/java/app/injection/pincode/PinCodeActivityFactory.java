/*
 * Turns an Activity from its provider into a PinCodeActivity through
 * PinCodeModule.INSTANCE.toPinCodeActivity, resolving the Activity again on each get.
 */
package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.app.Activity;

import com.privorio.pin_code.presentation.PinCodeActivity;

public final class PinCodeActivityFactory implements Factory<PinCodeActivity> {
  private final Provider<Activity> instanceProvider;

  public PinCodeActivityFactory(Provider<Activity> instanceProvider) {
    this.instanceProvider = instanceProvider;
  }

  @Override
  public PinCodeActivity get() {
    return create(instanceProvider.get());
  }

  public static PinCodeActivityFactory create(Provider<Activity> instanceProvider) {
    return new PinCodeActivityFactory(instanceProvider);
  }

  /**
   * Overload taking an already resolved Activity; checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static PinCodeActivity create(Activity instance) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.toPinCodeActivity(instance));
  }
}
