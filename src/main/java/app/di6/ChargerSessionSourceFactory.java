/*
 * Builds ChargerSessionSource over a SharedPrefSurveyTriggerDataSource via
 * AppModule.provideLocalDataSource.
 */
package app.di6;

import charger.session.data.ChargerSessionSource;
import surveys.SharedPrefSurveyTriggerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerSessionSourceFactory implements Factory<ChargerSessionSource> {
  /**
   * Held as a provider; the data source is looked up in get().
   */
  private final Provider<SharedPrefSurveyTriggerDataSource> dataSourceProvider;

  public ChargerSessionSourceFactory(
      Provider<SharedPrefSurveyTriggerDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ChargerSessionSource get() {
    // Each call resolves the data source afresh and wraps it through the module.
    return provide(dataSourceProvider.get());
  }

  public static ChargerSessionSourceFactory create(
      Provider<SharedPrefSurveyTriggerDataSource> dataSourceProvider) {
    return new ChargerSessionSourceFactory(dataSourceProvider);
  }

  public static ChargerSessionSource provide(SharedPrefSurveyTriggerDataSource dataSource) {
    // The result of provideLocalDataSource is returned as ChargerSessionSource; a null return
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalDataSource(dataSource));
  }
}
