/*
 * Builds UtilitiesApi from an Android Context and a ConfigurationProvider through
 * AppModule.provideUtilitiesApi. Both inputs are read from providers on each get() call.
 */
package app.di6;

import android.content.Context;

import config.ConfigurationProvider;
import utilities.UtilitiesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilitiesApiFactory implements Factory<UtilitiesApi> {
  /**
   * The Context, passed first.
   */
  private final Provider<Context> contextProvider;

  /**
   * The configuration source, passed second.
   */
  private final Provider<ConfigurationProvider> configurationProviderProvider;

  public UtilitiesApiFactory(Provider<Context> contextProvider,
      Provider<ConfigurationProvider> configurationProviderProvider) {
    this.contextProvider = contextProvider;
    this.configurationProviderProvider = configurationProviderProvider;
  }

  @Override
  public UtilitiesApi get() {
    // The Context is resolved before the configuration provider because arguments evaluate left to
    // right.
    return provide(contextProvider.get(), configurationProviderProvider.get());
  }

  public static UtilitiesApiFactory create(Provider<Context> contextProvider,
      Provider<ConfigurationProvider> configurationProviderProvider) {
    return new UtilitiesApiFactory(contextProvider, configurationProviderProvider);
  }

  public static UtilitiesApi provide(Context context, ConfigurationProvider configurationProvider) {
    // A null UtilitiesApi from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUtilitiesApi(context, configurationProvider));
  }
}
