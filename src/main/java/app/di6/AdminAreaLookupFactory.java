package app.di6;

import app.callback.CallbackRequest;
import app.charger8.AdminAreaLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdminAreaLookupFactory implements Factory<AdminAreaLookup> {
  /**
   * The lookup is built from a callback request by UseCaseModule.
   */
  public static AdminAreaLookup provide(CallbackRequest callbackRequest) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createCyviLix(callbackRequest));
  }
}
