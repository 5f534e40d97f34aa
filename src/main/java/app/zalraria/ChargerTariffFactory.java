/*
 * Supplies a ViewStateHolder<ZalraRiaViewState> by asking a V2hStoreFactory instance for a store.
 */
package app.zalraria;

import app.viewmodel.ViewStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.privorio.solroria.presentation.ZalraRiaViewState;

public final class ChargerTariffFactory implements Factory<ViewStateHolder<ZalraRiaViewState>> {
  /**
   * Held directly rather than through a provider, so one module object serves every get() call.
   */
  private final V2hStoreFactory module;

  public ChargerTariffFactory(V2hStoreFactory module) {
    this.module = module;
  }

  @Override
  public ViewStateHolder<ZalraRiaViewState> get() {
    // Each call asks the same module for a store through the static method.
    return provideChargerTariff(module);
  }

  public static ChargerTariffFactory create(V2hStoreFactory module) {
    return new ChargerTariffFactory(module);
  }

  /**
   * Returns the initial store rather than the empty one, passed through Preconditions.checkNotNullFromProvides, as the state
   * holder.
   */
  public static ViewStateHolder<ZalraRiaViewState> provideChargerTariff(
      V2hStoreFactory v2hStoreFactory) {
    // A null store from createInitialStore throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(v2hStoreFactory.createInitialStore());
  }
}
