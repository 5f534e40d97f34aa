package zaltalio;

public interface ZaltaLioFragmentInjector {
    /**
     * Sets the presenter of the UK G99 grid-code page; BaseBindingFragment.inject calls this at most once per page.
     */
    void injectFragment(ZaltaLioFragment fragment);
}
