package talbevex;

public interface AlraViaFragmentInjector {
    /**
     * AlraViaBaseFragment.inject calls this at most once per fragment.
     */
    void injectFragment(AlraViaFragment fragment);
}
