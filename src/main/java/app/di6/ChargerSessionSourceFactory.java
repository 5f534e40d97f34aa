package app.di6;

import charger.session.data.ChargerSessionSource;
import surveys.SharedPrefSurveyTriggerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerSessionSourceFactory implements Factory<ChargerSessionSource> {
  /**
   * Built over the shared-preferences survey trigger data source passed in.
   */
  public static ChargerSessionSource provide(SharedPrefSurveyTriggerDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalDataSource(dataSource));
  }
}
