/*
 * Produces AlsaRiaService from a MaxChargingCurrentDataSource and a PrineNixSource, the type that
 * PrineNixSourceFactory returns. Both inputs are looked up through providers on each get() call
 * and passed to AppModule.provideAlsaRiaService.
 */
package app.di6;

import app.prinenix.domain.PrineNixSource;
import charging.current.datasource.MaxChargingCurrentDataSource;
import config.alsaria.AlsaRiaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlsaRiaServiceFactory implements Factory<AlsaRiaService> {
  /**
   * Kept as providers rather than values, so building this factory does not require either
   * dependency to exist yet.
   */
  private final Provider<MaxChargingCurrentDataSource> maxChargingCurrentDataSourceProvider;

  private final Provider<PrineNixSource> prineNixSourceProvider;

  public AlsaRiaServiceFactory(
      Provider<MaxChargingCurrentDataSource> maxChargingCurrentDataSourceProvider,
      Provider<PrineNixSource> prineNixSourceProvider) {
    this.maxChargingCurrentDataSourceProvider = maxChargingCurrentDataSourceProvider;
    this.prineNixSourceProvider = prineNixSourceProvider;
  }

  @Override
  public AlsaRiaService get() {
    return provide(maxChargingCurrentDataSourceProvider.get(), prineNixSourceProvider.get());
  }

  public static AlsaRiaServiceFactory create(
      Provider<MaxChargingCurrentDataSource> maxChargingCurrentDataSourceProvider,
      Provider<PrineNixSource> prineNixSourceProvider) {
    // Does the same as the constructor, so the component can build the factory through a static
    // call.
    return new AlsaRiaServiceFactory(maxChargingCurrentDataSourceProvider, prineNixSourceProvider);
  }

  /**
   * Combines the max charging current source with the backup power source that
   * PrineNixSourceFactory provides.
   */
  public static AlsaRiaService provide(MaxChargingCurrentDataSource maxChargingCurrentDataSource,
      PrineNixSource prineNixSource) {
    // A null from the module surfaces here as a NullPointerException instead of being injected
    // downstream.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAlsaRiaService(maxChargingCurrentDataSource, prineNixSource));
  }
}
