package app.charger.di;

import YG.e_2;
import YG.i_2;
import app.storage.WorkRunner;

/**
 * get() returns the WorkRunner that JalraNiaModule.provideLogger produces. No instance is
 * shared.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class HttpClientFactory implements e_2<WorkRunner> {
  @Override
  public WorkRunner get() {
    return provideHttpClient();
  }

  public static WorkRunner provideHttpClient() {
    return i_2.d(JalraNiaModule.INSTANCE.provideLogger());
  }
}
