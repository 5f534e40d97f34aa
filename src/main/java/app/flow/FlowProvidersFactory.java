/*
 * Supplies a ViewStateHolder of VelteLio by asking DefaultStateProvider.INSTANCE for its default
 * state and passing that to ProviderFactory.create.
 */
package app.flow;

import app.viewmodel.ViewStateHolder;

import app.dorvolio.VelteLio;

import app.inject.FactoryProvider;
import app.inject.ProviderFactory;

public final class FlowProvidersFactory implements FactoryProvider<ViewStateHolder<VelteLio>> {
    public static ViewStateHolder<VelteLio> create() {
        return ProviderFactory.create(DefaultStateProvider.INSTANCE.createDefaultState());
    }
}
