package app.grid;

public interface GridFragmentInjector {
    /**
     * Sets the presenter of the grid-code page of a charger with no grid standard; BaseViewBindingFragment.injectInto
     * calls this at most once per page.
     */
    void injectFragment(GridFragment fragment);
}
