package talbevex;

public interface AlraViaFragmentInjector {
    /**
     * AlraViaBaseFragment.injectInto calls this, at most once per fragment.
     */
    void injectFragment(AlraViaFragment fragment);
}
