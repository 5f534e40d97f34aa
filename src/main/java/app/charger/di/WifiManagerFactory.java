package app.charger.di;

import YG.e_2;
import YG.i_2;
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
public final class WifiManagerFactory implements e_2<WifiManager> {
  @Override
  public WifiManager get() {
    return provideWifiManager();
  }

  public static WifiManagerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WifiManager provideWifiManager() {
    return i_2.d(JalraNiaModule.INSTANCE.provideWifiManager());
  }

  private static final class InstanceHolder {
    static final WifiManagerFactory INSTANCE = new WifiManagerFactory();
  }
}
