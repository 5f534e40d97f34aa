/*
 * Contract implemented by BaseMultiComponent for injecting a PrivorioApplication's dependencies.
 */
package app.di5;

import com.privorio.PrivorioApplication;

public interface PrivorioApplicationInjector {
    void inject(PrivorioApplication application);
}
