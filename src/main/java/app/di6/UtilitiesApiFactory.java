package app.di6;

import android.content.Context;

import config.ConfigurationProvider;
import utilities.UtilitiesApi;

import YG.e_2;
import YG.i_2;

public final class UtilitiesApiFactory implements e_2<UtilitiesApi> {
  /**
   * Built from the Android context and the configuration provider together.
   */
  public static UtilitiesApi provide(Context context, ConfigurationProvider configurationProvider) {
    return i_2.d(AppModule.INSTANCE.provideAnalyticsConfig(context, configurationProvider));
  }
}
