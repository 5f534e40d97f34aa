package charging.session.presenter;

public interface ChargingSessionFragmentInjector {
    /**
     * Sets the presenter of a sessions page.
     */
    void injectFragment(CalbeRixFragment fragment);
}
