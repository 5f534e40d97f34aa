package com.privorio.vallavan.presentation.pending_actions.presentation;

/**
 * The object returned by generatedComponent() must implement this for injection to succeed.
 */
public interface ChargerGroupPendingActionsInjector {

    void inject(ChargerGroupPendingActionsActivity activity);

}
