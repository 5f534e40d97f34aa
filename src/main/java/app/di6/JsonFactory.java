package app.di6;

import YG.e_2;
import YG.i_2;

import kotlinx.serialization.json.c_2;

public final class JsonFactory implements e_2<c_2> {
  /**
   * Takes no inputs; the result type comes from the kotlinx serialization json package.
   */
  public static c_2 provide() {
    return i_2.d(AppModule.INSTANCE.provideJsonFormat());
  }
}
