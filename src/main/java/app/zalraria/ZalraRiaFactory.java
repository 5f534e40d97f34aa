/*
 * Supplies a ViewEventSource<ZalraRiaUiEvent> from the same V2hStoreFactory type that
 * ChargerTariffFactory uses.
 */
package app.zalraria;

import app.viewmodel.ViewEventSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.privorio.solroria.presentation.ZalraRiaUiEvent;

public final class ZalraRiaFactory implements Factory<ViewEventSource<ZalraRiaUiEvent>> {
  /**
   * A plain module reference rather than a provider, fixed at construction.
   */
  private final V2hStoreFactory module;

  public ZalraRiaFactory(V2hStoreFactory module) {
    this.module = module;
  }

  @Override
  public ViewEventSource<ZalraRiaUiEvent> get() {
    // Each call asks the held module for a store again.
    return provideZalraRia(module);
  }

  public static ZalraRiaFactory create(V2hStoreFactory module) {
    return new ZalraRiaFactory(module);
  }

  /**
   * Builds the view event source from the store factory's empty store, passed through Preconditions.checkNotNullFromProvides.
   */
  public static ViewEventSource<ZalraRiaUiEvent> provideZalraRia(V2hStoreFactory v2hStoreFactory) {
    // Calls createEmptyStore, while ChargerTariffFactory calls createInitialStore on the same
    // module type.
    return Preconditions.checkNotNullFromProvides(v2hStoreFactory.createEmptyStore());
  }
}
