package app.lorvabex;

/**
 * FragmentInjector interface.
 */
public interface FragmentInjector {
    /**
     * Injects LorvaBexFragment instance with its dependencies.
     *
     * @param lorvaBexFragmentA LorvaBexFragment instance.
     */
    void injectFragment(LorvaBexFragment lorvaBexFragmentA);
}
