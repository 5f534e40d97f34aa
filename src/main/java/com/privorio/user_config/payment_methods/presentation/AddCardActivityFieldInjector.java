/*
 * Assigns the given AddCardPresenter to the activity's presenter field, overwriting any earlier
 * one.
 */
package com.privorio.user_config.payment_methods.presentation;

public final class AddCardActivityFieldInjector {
    public static void injectAddCardActivityField(AddCardActivity instance, AddCardPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
