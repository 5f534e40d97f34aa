/*
 * Supplies the kotlinx.serialization Json instance from AppModule.provideJsonFormat.
 */
package app.di6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class JsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provide();
  }

  public static JsonFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static Json provide() {
    // A null Json throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJsonFormat());
  }

  private static final class InstanceHolder {
    static final JsonFactory INSTANCE = new JsonFactory();
  }
}
