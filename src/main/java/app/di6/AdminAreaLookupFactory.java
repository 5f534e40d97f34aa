/*
 * Supplies AdminAreaLookup from a CallbackRequest through UseCaseModule.createCyviLix, with a null
 * check on the result.
 */
package app.di6;

import app.callback.CallbackRequest;
import app.charger8.AdminAreaLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdminAreaLookupFactory implements Factory<AdminAreaLookup> {
  /**
   * A provider, so a CallbackRequest is requested anew on every get() call.
   */
  private final Provider<CallbackRequest> callbackRequestProvider;

  public AdminAreaLookupFactory(Provider<CallbackRequest> callbackRequestProvider) {
    this.callbackRequestProvider = callbackRequestProvider;
  }

  @Override
  public AdminAreaLookup get() {
    return provide(callbackRequestProvider.get());
  }

  public static AdminAreaLookupFactory create(Provider<CallbackRequest> callbackRequestProvider) {
    // Static entry point that does the same as the constructor.
    return new AdminAreaLookupFactory(callbackRequestProvider);
  }

  public static AdminAreaLookup provide(CallbackRequest callbackRequest) {
    // A null return from createCyviLix makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createCyviLix(callbackRequest));
  }
}
