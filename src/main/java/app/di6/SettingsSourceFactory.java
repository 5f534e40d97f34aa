package app.di6;

import app.charger13.ChargerProvider;
import app.settings.SettingsSource;
import charger.mapper.QuateVanMapper;
import error.ErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsSourceFactory implements Factory<SettingsSource> {
  /**
   * The error mapper sits between the charger provider and the external meter mapper, here and in
   * the module call.
   */
  public static SettingsSource provide(ChargerProvider chargerProvider,
      ErrorMapper splError, QuateVanMapper mapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQuateVanRepository(chargerProvider, splError, mapper));
  }
}
