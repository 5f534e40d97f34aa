package app.regulation.view;

/**
 * The fragment component's injector of the delay regulation's info dialog (listed by app.di5.BaseStatefulComponent).
 */
public interface RegulationFragmentInjector {
    /**
     * BasePelmeNixInfoFragment.inject calls this at most once per fragment.
     */
    void injectPelmeNixInfoFragment(PelmeNixInfoFragment fragment);
}
