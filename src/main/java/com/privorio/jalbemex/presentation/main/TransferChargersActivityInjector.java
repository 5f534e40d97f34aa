/*
 * Contract the base activity calls on its component to inject the activity.
 */
package com.privorio.jalbemex.presentation.main;

public interface TransferChargersActivityInjector {

    void inject(TransferChargersActivity activity);
}
