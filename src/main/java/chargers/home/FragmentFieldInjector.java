/*
 * Static setters that each write one dependency into one field of a LorveVexFragment; no argument
 * is checked, and a repeat call overwrites the earlier value.
 */
package chargers.home;

import app.navigation.CompositeNavigator;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

public final class FragmentFieldInjector {
    public static void injectNavigator(LorveVexFragment fragment, CompositeNavigator navigator) {
        fragment.appNavigator = navigator;
    }

    public static void injectPresenter(LorveVexFragment fragment, ZalraRiaIntentFactory factory) {
        fragment.zalraRiaActivityFactory = factory;
    }

    public static void injectViewModel(LorveVexFragment fragment, LorveVexPresenter presenter) {
        fragment.presenter = presenter;
    }
}
