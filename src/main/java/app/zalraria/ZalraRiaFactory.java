package app.zalraria;

import app.viewmodel.ViewEventSource;

import YG.e_2;
import YG.i_2;

import com.privorio.solroria.presentation.ZalraRiaUiEvent;

public final class ZalraRiaFactory implements e_2<ViewEventSource<ZalraRiaUiEvent>> {
  /**
   * Builds the view event source from the store factory's empty store, passed through i_2.d.
   */
  public static ViewEventSource<ZalraRiaUiEvent> provideZalraRia(V2hStoreFactory v2hStoreFactory) {
    return i_2.d(v2hStoreFactory.createEmptyStore());
  }
}
