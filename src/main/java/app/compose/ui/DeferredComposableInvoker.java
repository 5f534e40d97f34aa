/*
 * Captures fourteen values and, when called with a composer and an int, forwards them with those
 * two arguments to FeatureTemplateScreen.showWithParams and returns its result. The fields are
 * final and assigned once in the constructor, so each call forwards the same captured values.
 */
package app.compose.ui;

import app.topbar.StartDestinationParams;
import app.topbar.TopBarConfiguration;

import kotlin.jvm.functions.Function2;

import com.google.common.collect.ImmutableMap;

/**
 * Raw Function2: arguments and result are Object, and the expected types are enforced only by the
 * casts inside invoke.
 */
public final class DeferredComposableInvoker implements Function2 {
    public final TopBarConfiguration colors;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function4 interactionSource;
    public final String labelText;
    public final ImmutableMap keyboardOptions;
    public final int maxLines;
    public final CharSequence placeholderText;
    public final FeatureViewModelTemplate inputState;
    public final int minLines;
    public final StartDestinationParams options;
    /**
     * An int, not a boolean; it is forwarded as is, last among the captured values.
     */
    public final int singleLine;
    /**
     * A Function0 that is held but never called here; showWithParams decides when to run it.
     */
    public final kotlin.jvm.functions.Function0 textStyle;
    public final kotlin.jvm.functions.Function0 trailingIcon;
    public final Function2 visualTransformation;

    /**
     * Stores each argument unchanged with no null or range checks; the parameter order matches the
     * order invoke forwards them in.
     */
    public DeferredComposableInvoker(FeatureViewModelTemplate inputState, StartDestinationParams options, TopBarConfiguration colors, kotlin.jvm.functions.Function0 textStyle, String labelText, CharSequence placeholderText, boolean enabled, ImmutableMap keyboardOptions, kotlin.jvm.functions.Function0 trailingIcon, Function2 visualTransformation, kotlin.jvm.functions.Function4 interactionSource, int minLines, int maxLines, int singleLine) {
        this.inputState = inputState;
        this.options = options;
        this.colors = colors;
        this.textStyle = textStyle;
        this.labelText = labelText;
        this.placeholderText = placeholderText;
        this.enabled = enabled;
        this.keyboardOptions = keyboardOptions;
        this.trailingIcon = trailingIcon;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
    }

    /**
     * Nothing is cached; each call runs showWithParams again with the same captured values.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Same order as the constructor. textStyle and trailingIcon share a type, as do minLines,
        // maxLines and singleLine, so swapping them still compiles. composer must be a androidx.compose.runtime.Composer and
        // changed a non-null Integer, else the cast or unboxing throws.
        return FeatureTemplateScreen.showWithParams(this.inputState, this.options, this.colors, this.textStyle, this.labelText, this.placeholderText, this.enabled, this.keyboardOptions, this.trailingIcon, this.visualTransformation, this.interactionSource, this.minLines, this.maxLines, this.singleLine, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
    }
}
