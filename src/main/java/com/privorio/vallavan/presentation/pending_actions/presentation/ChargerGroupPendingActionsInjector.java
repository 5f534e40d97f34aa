package com.privorio.vallavan.presentation.pending_actions.presentation;

/**
 * The object returned by Z3() must implement this for injection to succeed.
 */
public interface ChargerGroupPendingActionsInjector {

    void inject(ChargerGroupPendingActionsActivity activity);

}
