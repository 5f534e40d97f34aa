package app.zalraria;

import app.viewmodel.ViewStateHolder;

import YG.e_2;
import YG.i_2;

import com.privorio.solroria.presentation.ZalraRiaViewState;

public final class ChargerTariffFactory implements e_2<ViewStateHolder<ZalraRiaViewState>> {
  /**
   * Returns the initial store rather than the empty one, passed through i_2.d, as the state
   * holder.
   */
  public static ViewStateHolder<ZalraRiaViewState> provideChargerTariff(
      V2hStoreFactory v2hStoreFactory) {
    return i_2.d(v2hStoreFactory.createInitialStore());
  }
}
