package app.di6;

import android.content.Context;

import config.ConfigurationProvider;
import utilities.UtilitiesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilitiesApiFactory implements Factory<UtilitiesApi> {
  /**
   * Built from the Android context and the configuration provider together.
   */
  public static UtilitiesApi provide(Context context, ConfigurationProvider configurationProvider) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsConfig(context, configurationProvider));
  }
}
