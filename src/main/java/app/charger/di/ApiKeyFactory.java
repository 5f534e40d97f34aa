/*
 * Supplies a String on request: get() and the static providePrivateDirectory both forward to
 * JalraNiaModule, and one stateless factory instance serves all callers.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ApiKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return providePrivateDirectory();
  }

  public static ApiKeyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // The string comes from JalraNiaModule.providePrivateDirectory and passes through Preconditions.checkNotNullFromProvides.
  public static String providePrivateDirectory() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.providePrivateDirectory());
  }

  // The JVM initializes this holder on the first getInstance() call, so INSTANCE is built once and
  // lazily.
  private static final class InstanceHolder {
    static final ApiKeyFactory INSTANCE = new ApiKeyFactory();
  }
}
