/*
 * Static setters that each write one dependency directly into a field of
 * ChargerGroupPendingActionsActivity, so those fields must stay visible to this package. Neither
 * setter checks its argument, so a null is stored as given.
 */
package com.privorio.vallavan.presentation.pending_actions.presentation;

import com.privorio.solroria.presentation.ZalraRiaIntentFactory;

import melvaLix.ChargerGroupPendingActionsPresenter;

/**
 * Assigns injected dependencies to the fields of
 * [ChargerGroupPendingActionsActivity].
 */
public final class PendingActionsFieldSetters {

    public static void setZalraRiaActivityFactory(ChargerGroupPendingActionsActivity activity,
                                           ZalraRiaIntentFactory intentFactory) {
        activity.zalraRiaActivityFactory = intentFactory;
    }

    public static void setPresenter(ChargerGroupPendingActionsActivity activity,
                                        ChargerGroupPendingActionsPresenter presenter) {
        activity.presenter = presenter;
    }

}
