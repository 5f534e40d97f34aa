package app.di6;

import com.privorio.commons.data.database.ChargersDatabase;
import charger.database.ChargerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerDaoFactory implements Factory<ChargerRepository> {
  /**
   * Built from the chargers database instance passed in by the caller.
   */
  public static ChargerRepository provide(ChargersDatabase chargersDatabase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargerDao(chargersDatabase));
  }
}
