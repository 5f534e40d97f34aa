/*
 * BaseHiltFragment.inject() casts its generated component to this type and calls injectMembers
 * once.
 */
package chargers.home;

public interface FragmentInjector {
    void injectMembers(LorveVexFragment fragment);
}
