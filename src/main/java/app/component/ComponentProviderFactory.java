/*
 * Supplies an ActivityTracker by taking the given config provider's default config and passing it
 * to ProviderFactory.create.
 */
package app.component;

import app.lifecycle.ActivityTracker;

import app.inject.FactoryProvider;
import app.inject.ProviderFactory;

public final class ComponentProviderFactory implements FactoryProvider<ActivityTracker> {
    public static ActivityTracker create(ConfigProvider configProvider) {
        return ProviderFactory.create(configProvider.getDefaultConfig());
    }
}
