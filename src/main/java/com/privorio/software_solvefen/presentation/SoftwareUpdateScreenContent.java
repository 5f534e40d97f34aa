package com.privorio.software_solvefen.presentation;

import H2.y_2;

import II.a_2;

import WJ.O_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;

import e.h_2;

import kotlin.jvm.functions.Function2;

import app.ui.tags.SoftwareUpdateViewModel;
import app.ui.tags.UpdateState;

import x0.U0_2;

/**
 * Compose content function that keeps the screen arguments so each call renders
 * SoftwareUpdateScreenRoot with the same values.
 */
public final class SoftwareUpdateScreenContent implements Function2 {
    public final UpdateState viewModelScope;
    public final SoftwareUpdateViewModel navigationState;
    public final y_2 updateState;
    public final h_2 callbacks;
    public final a_2 strings;
    public final AppCompatActivity dialogState;
    public final O_2 analytics;
    public final U0_2 theme;
    public final int flags;

    public SoftwareUpdateScreenContent(final UpdateState updateState, final SoftwareUpdateViewModel softwareUpdateViewModel, final y_2 resultUtils, final h_2 callbacks, final a_2 function0, final AppCompatActivity dialogState, final O_2 coroutineScope, final U0_2 snackbarHostState, final int i) {
        this.viewModelScope = updateState;
        this.navigationState = softwareUpdateViewModel;
        this.updateState = resultUtils;
        this.callbacks = callbacks;
        this.strings = function0;
        this.dialogState = dialogState;
        this.analytics = coroutineScope;
        this.theme = snackbarHostState;
        // Forwarded unchanged as the ninth argument of SoftwareUpdateScreenRoot.
        this.flags = i;
    }

    /**
     * obj must be a Composer and obj2 an Integer. Other types throw ClassCastException at the
     * casts.
     */
    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer composer = (Composer) obj;
        final Integer intValue = (Integer) obj2;
        return ChargerSoftwareUpdateScreenKt.SoftwareUpdateScreenRoot(this.viewModelScope, this.navigationState, this.updateState, this.callbacks, this.strings, this.dialogState, this.analytics, this.theme, this.flags, composer, intValue);
    }
}
