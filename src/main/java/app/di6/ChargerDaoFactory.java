package app.di6;

import com.privorio.commons.data.database.ChargersDatabase;
import charger.database.ChargerRepository;

import YG.e_2;
import YG.i_2;

public final class ChargerDaoFactory implements e_2<ChargerRepository> {
  /**
   * Built from the chargers database instance passed in by the caller.
   */
  public static ChargerRepository provide(ChargersDatabase chargersDatabase) {
    return i_2.d(AppModule.INSTANCE.provideChargerDao(chargersDatabase));
  }
}
