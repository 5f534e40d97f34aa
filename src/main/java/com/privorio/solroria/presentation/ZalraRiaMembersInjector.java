/*
 * Writes the given CompositeNavigator into the activity's featureNavigator field, with no checks.
 */
package com.privorio.solroria.presentation;

import app.navigation.CompositeNavigator;

public final class ZalraRiaMembersInjector {
    public static void injectDependency(ZalraRiaActivity activity, CompositeNavigator featureNavigator) {
        activity.featureNavigator = featureNavigator;
    }
}
