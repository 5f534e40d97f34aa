package app.di6;

import android.content.Context;

import k2.h_2;
import o2.f_2;

import YG.e_2;
import YG.i_2;

public final class ConfigLoaderFactory implements e_2<h_2<f_2>> {
  /**
   * Built from the Android context alone; nothing else is injected.
   */
  public static h_2<f_2> provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideEnergyPriceDataStore(context));
  }
}
