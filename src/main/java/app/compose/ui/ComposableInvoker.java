/*
 * Captures seventeen values at construction and, when called as a two-argument function, hands all
 * of them plus a composer and an int to FeatureTemplateScreen.createScreen, returning its result.
 * Every field is final and set only in the constructor, so repeated calls pass identical captured
 * values; only the two call arguments differ between calls.
 */
package app.compose.ui;

import app.topbar.SettingsViewState;

import app.topbar2.BackIconType;

import kotlin.jvm.functions.Function2;

import com.google.common.collect.ImmutableMap;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavHostController;

import androidx.compose.material3.SnackbarHostState;

/**
 * Raw Function2, so callers see Object arguments and an Object result; the expected types are
 * enforced only by the casts inside invoke.
 */
public final class ComposableInvoker implements Function2 {
    public final SnackbarHostState colors;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function4 interactionState;
    public final CharSequence label;
    public final ImmutableMap options;
    public final Function1 onChange;
    public final int maxLines;
    public final boolean readOnly;
    public final String placeholder;
    public final SettingsViewState source;
    /**
     * Passed to createScreen just before maxLines; nothing here checks that it does not exceed
     * maxLines.
     */
    public final int minLines;
    public final NavHostController style;
    public final int flags;
    public final BackIconType leadingIcon;
    public final String value;
    public final Function2 trailingIcon;
    public final Function2 supportingText;

    /**
     * Arguments are stored unchanged and none is checked for null, so a null reaches createScreen
     * as is; the parameter order here is the order invoke passes them on.
     */
    public ComposableInvoker(SettingsViewState source, String value, CharSequence label, String placeholder, BackIconType leadingIcon, NavHostController style, SnackbarHostState colors, ImmutableMap options, Function1 onChange, kotlin.jvm.functions.Function4 interactionState, boolean enabled, Function2 trailingIcon, boolean readOnly, Function2 supportingText, int minLines, int maxLines, int flags) {
        this.source = source;
        this.value = value;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.style = style;
        this.colors = colors;
        this.options = options;
        this.onChange = onChange;
        this.interactionState = interactionState;
        this.enabled = enabled;
        this.trailingIcon = trailingIcon;
        this.readOnly = readOnly;
        this.supportingText = supportingText;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.flags = flags;
    }

    /**
     * Each call makes a fresh createScreen call; no result is cached between calls.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Same order as the constructor. Same-typed parameters such as minLines, maxLines and
        // flags, or enabled and readOnly, still compile if swapped. composer must be a androidx.compose.runtime.Composer and
        // changed a non-null Integer, or the cast or unboxing throws.
        return FeatureTemplateScreen.createScreen(this.source, this.value, this.label, this.placeholder, this.leadingIcon, this.style, this.colors, this.options, this.onChange, this.interactionState, this.enabled, this.trailingIcon, this.readOnly, this.supportingText, this.minLines, this.maxLines, this.flags, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
    }
}
