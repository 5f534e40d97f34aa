package app.charger.di;

import YG.e_2;
import YG.i_2;
import app.cache2.ChargerPrefs;

/**
 * Has no shared instance and no state. Every get() call goes back to
 * JalraNiaModule.provideBluetoothCommandHandler.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ConfigFactory2 implements e_2<ChargerPrefs> {
  @Override
  public ChargerPrefs get() {
    return provideConfig();
  }

  public static ChargerPrefs provideConfig() {
    return i_2.d(JalraNiaModule.INSTANCE.provideBluetoothCommandHandler());
  }
}
