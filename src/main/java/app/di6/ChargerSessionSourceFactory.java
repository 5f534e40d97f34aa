package app.di6;

import charger.session.data.ChargerSessionSource;
import surveys.SharedPrefSurveyTriggerDataSource;

import YG.e_2;
import YG.i_2;

public final class ChargerSessionSourceFactory implements e_2<ChargerSessionSource> {
  /**
   * Built over the shared-preferences survey trigger data source passed in.
   */
  public static ChargerSessionSource provide(SharedPrefSurveyTriggerDataSource dataSource) {
    return i_2.d(AppModule.INSTANCE.provideLocalDataSource(dataSource));
  }
}
