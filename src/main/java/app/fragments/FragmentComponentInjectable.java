/*
 * HiltFragment.inject casts its component to this interface and passes itself here.
 */
package app.fragments;

public interface FragmentComponentInjectable {
    void injectFragment(ContactFormFragment contactFormFragment);
}
