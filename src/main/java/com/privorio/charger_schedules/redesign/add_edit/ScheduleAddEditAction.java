package com.privorio.charger_schedules.redesign.add_edit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.material3.SnackbarHostState;

/**
 * Bundles what handleEffect needs so that one object can be passed wherever a Function1 is
 * expected.
 */
public final class ScheduleAddEditAction implements Function1 {
    public final Function0 dispatcher;
    public final CoroutineScope coroutineScope;
    public final Context context;
    public final SnackbarHostState snackbarHostState;
    public final Function1 onResult;
    public final Function0 analytics;
    public final Function1 onError;
    public final Function1 navigator;

    public ScheduleAddEditAction(Function0 dispatcher, CoroutineScope coroutineScope, Context context, SnackbarHostState snackbarHostState, Function1 onResult, Function0 analytics, Function1 onError, Function1 navigator) {
        this.dispatcher = dispatcher;
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.snackbarHostState = snackbarHostState;
        this.onResult = onResult;
        this.analytics = analytics;
        this.onError = onError;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SchedulesAddEditScreenKt.handleEffect(this.dispatcher, this.coroutineScope, this.context, this.snackbarHostState, this.onResult, this.analytics, this.onError, this.navigator, (ScheduleAddEditEffect) obj);
        return Unit.INSTANCE;
    }
}
