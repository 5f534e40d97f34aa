package app.di6;

import WJ.O_2;

import YG.e_2;
import YG.i_2;

public final class CoroutineScopeFactory implements e_2<O_2> {
  /**
   * Takes no inputs; the returned value comes straight from AppModule.
   */
  public static O_2 provide() {
    return i_2.d(AppModule.INSTANCE.provideDispatcherFactory());
  }
}
