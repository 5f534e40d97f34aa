package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.cache2.ChargerPrefs;

/**
 * Has no shared instance and no state. Every get() call goes back to
 * JalraNiaModule.provideChargerPrefs.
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
    return provideChargerPrefs();
  }

  public static ChargerPrefs provideChargerPrefs() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideChargerPrefs());
  }
}
