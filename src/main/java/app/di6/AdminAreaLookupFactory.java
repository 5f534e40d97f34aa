package app.di6;

import app.callback.CallbackRequest;
import app.charger8.AdminAreaLookup;

import YG.e_2;
import YG.i_2;

public final class AdminAreaLookupFactory implements e_2<AdminAreaLookup> {
  /**
   * The lookup is built from a callback request by UseCaseModule.
   */
  public static AdminAreaLookup provide(CallbackRequest callbackRequest) {
    return i_2.d(UseCaseModule.INSTANCE.createCyviLix(callbackRequest));
  }
}
