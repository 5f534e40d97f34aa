package com.privorio.link_charger.presentation.scan_qr;

import H2.y_2;

import WJ.O_2;

import x0.U0_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * This adapts a one-argument Function1 call into ScanChargerQrScreen and forwards the seven
 * captured values in constructor order.
 */
public final class ScanQrInvoker implements Function1 {
	public final II.a_2 primaryAction;
	public final II.a_2 secondaryAction;
	public final Function1 callback;
	public final y_2 resultUtils;
	public final O_2 coroutineScope;
	public final U0_2 snackbarHostState;
	public final Context context;

	public ScanQrInvoker(II.a_2 primaryAction, II.a_2 secondaryAction, Function1 callback, y_2 resultUtils,
			O_2 coroutineScope, U0_2 snackbarHostState, Context context) {
		this.primaryAction = primaryAction;
		this.secondaryAction = secondaryAction;
		this.callback = callback;
		this.resultUtils = resultUtils;
		this.coroutineScope = coroutineScope;
		this.snackbarHostState = snackbarHostState;
		this.context = context;
	}

	@Override
	public final Object invoke(Object event) {
		// An event that is not a ScanChargerQrEvent throws ClassCastException here.
		return ScanChargerQrScreenKt.ScanChargerQrScreen(primaryAction, secondaryAction, callback, resultUtils,
				coroutineScope, snackbarHostState, context, (ScanChargerQrEvent)event);
	}
}
