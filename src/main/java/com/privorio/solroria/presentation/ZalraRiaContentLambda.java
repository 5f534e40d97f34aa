package com.privorio.solroria.presentation;

import II.a_2;
import II.o_2;
import II.p_2;

import WJ.O_2;

import androidx.compose.ui.Modifier;

import x0.U0_2;

import z0.m_2;

/**
 * Captures eleven arguments once so a two-argument call can forward them to navHostWithDefaults.
 */
public final class ZalraRiaContentLambda implements o_2 {

    public final U0_2 theme;

    public final O_2 data;

    public final a_2 state1;

    public final a_2 state2;

    public final a_2 state3;

    public final a_2 state4;

    public final a_2 state5;

    public final p_2 callbacks;
    public final Modifier modifier;
    public final int width;
    public final int height;

    public ZalraRiaContentLambda(U0_2 theme, O_2 data, a_2 state1, a_2 state2, a_2 state3, a_2 state4, a_2 state5, p_2 callbacks, Modifier modifier, int width, int height) {
        this.theme = theme;
        this.data = data;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.callbacks = callbacks;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
    }

    /**
     * obj must be an m_2 and obj2 an Integer, otherwise the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ZalraRiaNavHostKt.navHostWithDefaults(this.theme, this.data, this.state1, this.state2, this.state3, this.state4, this.state5, this.callbacks, this.modifier, this.width, this.height, (m_2) obj, (Integer) obj2);
    }
}
