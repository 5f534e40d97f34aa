package app.charger.di;

import YG.e_2;
import YG.i_2;
import k2.h_2;
import o2.f_2;

/**
 * Holds no state. The one shared instance lives in InstanceHolder and is created the first time
 * getInstance() is called.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CoreSdkFactory implements e_2<h_2<f_2>> {
  @Override
  public h_2<f_2> get() {
    return provideCoreSdk();
  }

  public static CoreSdkFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // Returns JalraNiaModule's provideDataStore result as h_2<f_2>, passed through i_2.d.
  public static h_2<f_2> provideCoreSdk() {
    return i_2.d(JalraNiaModule.INSTANCE.provideDataStore());
  }

  private static final class InstanceHolder {
    static final CoreSdkFactory INSTANCE = new CoreSdkFactory();
  }
}
