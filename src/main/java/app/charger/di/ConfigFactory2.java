package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class ConfigFactory2 implements Factory<ChargerPrefs> {
  @Override
  public ChargerPrefs get() {
    return provideConfig();
  }

  public static ChargerPrefs provideConfig() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideBluetoothCommandHandler());
  }
}
