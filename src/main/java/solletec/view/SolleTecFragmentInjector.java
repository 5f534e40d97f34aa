package solletec.view;

public interface SolleTecFragmentInjector {
    /**
     * Sets the presenter of the DE VDE 4105 grid-code page; SolleTecSetPointFragmentBase.injectInto calls this at most
     * once per page.
     */
    void injectFragment(SolleTecSetPointFragment fragment);
}
