package app.charger.di;

import YG.e_2;
import YG.i_2;

/**
 * Holds no state. The single instance is created in InstanceHolder on the first getInstance()
 * call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ApiKeyFactory implements e_2<String> {
  @Override
  public String get() {
    return provideApiKey();
  }

  public static ApiKeyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // The string comes from JalraNiaModule.provideAppKey and passes through i_2.d.
  public static String provideApiKey() {
    return i_2.d(JalraNiaModule.INSTANCE.provideAppKey());
  }

  private static final class InstanceHolder {
    static final ApiKeyFactory INSTANCE = new ApiKeyFactory();
  }
}
