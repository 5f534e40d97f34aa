package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.net.wifi.WifiManager;

/**
 * The shared, stateless instance is created lazily in InstanceHolder. Each get() asks
 * JalraNiaModule for the WifiManager again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WifiManagerFactory implements Factory<WifiManager> {
  @Override
  public WifiManager get() {
    return provideWifiManager();
  }

  public static WifiManagerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WifiManager provideWifiManager() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideWifiManager());
  }

  private static final class InstanceHolder {
    static final WifiManagerFactory INSTANCE = new WifiManagerFactory();
  }
}
