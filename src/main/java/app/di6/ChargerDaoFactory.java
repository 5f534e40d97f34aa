/*
 * Derives a charger.database.ChargerRepository from the ChargersDatabase via
 * AppModule.provideChargerDao.
 */
package app.di6;

import com.privorio.commons.data.database.ChargersDatabase;
import charger.database.ChargerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The produced type is charger.database.ChargerRepository, which is distinct from the
 * app.charger.repository.ChargerRepository that ChargerRepositoryFactory builds, although both
 * share a simple name.
 */
public final class ChargerDaoFactory implements Factory<ChargerRepository> {
  /**
   * Read on each get(), so the database is obtained only when a repository is requested.
   */
  private final Provider<ChargersDatabase> chargersDatabaseProvider;

  public ChargerDaoFactory(Provider<ChargersDatabase> chargersDatabaseProvider) {
    this.chargersDatabaseProvider = chargersDatabaseProvider;
  }

  @Override
  public ChargerRepository get() {
    return provide(chargersDatabaseProvider.get());
  }

  public static ChargerDaoFactory create(Provider<ChargersDatabase> chargersDatabaseProvider) {
    return new ChargerDaoFactory(chargersDatabaseProvider);
  }

  public static ChargerRepository provide(ChargersDatabase chargersDatabase) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargerDao(chargersDatabase));
  }
}
