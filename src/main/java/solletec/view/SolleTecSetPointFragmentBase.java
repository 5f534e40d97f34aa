package solletec.view;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the DE VDE 4105 grid-code page (SolleTecSetPointFragment): it injects the page's presenter through
 * the fragment component's SolleTecFragmentInjector when the page is first attached (the component context and
 * manager are charging.session.presenter.CalbeRixFragmentBase's).
 */
public abstract class SolleTecSetPointFragmentBase extends charging.session.presenter.CalbeRixFragmentBase<app.ui.binding.GridCodeConfigBinding> {

    @Override
    protected void injectInto(Object component) {
        ((SolleTecFragmentInjector) component).injectFragment((SolleTecSetPointFragment) UnsafeCasts.unsafeCast(this));
    }
}
