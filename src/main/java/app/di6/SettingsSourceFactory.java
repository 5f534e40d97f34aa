package app.di6;

import app.charger13.ChargerProvider;
import app.settings.SettingsSource;
import charger.mapper.QuateVanMapper;
import error.ErrorMapper;

import YG.e_2;
import YG.i_2;

public final class SettingsSourceFactory implements e_2<SettingsSource> {
  /**
   * The error mapper sits between the charger provider and the external meter mapper, here and in
   * the module call.
   */
  public static SettingsSource provide(ChargerProvider chargerProvider,
      ErrorMapper splError, QuateVanMapper mapper) {
    return i_2.d(AppModule.INSTANCE.provideQuateVanRepository(chargerProvider, splError, mapper));
  }
}
