/*
 * Material floating action button whose size comes from a layout attribute and whose background
 * tint is derived from a single base colour resource. Construction reads the size attribute and
 * applies it. Each size change, setBaseColor call or updateTintState call rebuilds a
 * pressed/disabled/enabled ColorStateList from a ColorPalette built on the stored baseColor.
 * Because that field is shared across these paths, later size or tint updates keep the last colour
 * that was set.
 */
package com.privorio.uikit.atoms.floating_action_button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privorio.design.R;
import com.privorio.design.color.ColorPalette;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AtomFloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    /**
     * Colour resource passed to ColorPalette, which stays R.color.primary until setBaseColor
     * changes it. Field initialisers run after super returns and before setup, so setup already
     * sees this value.
     */
    private int baseColor = R.color.primary;

    public AtomFloatingActionButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void useMiniSize() {
        setSize(1);
        applyBaseTint(this, this.baseColor);
    }

    private final void useNormalSize() {
        setSize(0);
        applyBaseTint(this, this.baseColor);
    }

    /**
     * A ColorStateList picks the first state set that matches. Because pressed is listed before
     * enabled, it wins while a press is held.
     */
    private final void applyTint(FloatingActionButton floatingActionButton, int enabledColor, int pressedColor, int disabledColor) {
        // states: pressed, disabled, enabled
        floatingActionButton.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{16842919}, new int[]{-16842910}, new int[]{16842910}}, new int[]{pressedColor, disabledColor, enabledColor}));
    }

    private final void applyBaseTint(FloatingActionButton floatingActionButton, int color) {
        Context context = floatingActionButton.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        ColorPalette palette = new ColorPalette(context, color);
        applyTint(floatingActionButton, palette.getDefaultColor(), palette.getPressedColor(), palette.getDisabledColor());
    }

    private final void setup(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.AtomFloatingActionButton);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "context.obtainStyledAttr…AtomFloatingActionButton)");
        applySize(AtomFloatingActionButtonSizes.fromValue(readSizeAttribute(obtainStyledAttributes)));
        // The TypedArray is recycled only after the size has been read and applied.
        obtainStyledAttributes.recycle();
    }

    private final int readSizeAttribute(TypedArray typedArray) {
        try {
            // Falls back to Normal's value when the attribute is absent or reading it throws, so
            // setup always gets a value.
            return typedArray.getInt(R.styleable.AtomFloatingActionButton_size, AtomFloatingActionButtonSize.Normal.INSTANCE.getValue());
        } catch (Throwable throwable) {
            System.out.println(throwable.getMessage());
            return AtomFloatingActionButtonSize.Normal.INSTANCE.getValue();
        }
    }

    private final void applySize(AtomFloatingActionButtonSize size) {
        // For a size other than Normal or Mini, neither the size nor the tint is changed.
        if (Intrinsics.areEqual(size, AtomFloatingActionButtonSize.Normal.INSTANCE)) {
            useNormalSize();
        } else if (Intrinsics.areEqual(size, AtomFloatingActionButtonSize.Mini.INSTANCE)) {
            useMiniSize();
        }
    }

    /**
     * The colour is stored because later size changes and updateTintState rebuild the tint from
     * this field rather than from the argument.
     */
    public final void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        applyBaseTint(this, baseColor);
    }

    public final void updateTintState(boolean active) {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        ColorPalette palette = new ColorPalette(context, this.baseColor);
        // When active, the enabled colour is replaced by the pressed colour, so the button shows
        // its pressed shade without being touched. Passing false restores the default shade.
        applyTint(this, active ? palette.getPressedColor() : palette.getDefaultColor(), palette.getPressedColor(), palette.getDisabledColor());
    }

    public AtomFloatingActionButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setup(attributeSet);
    }

    public AtomFloatingActionButton(Context context, AttributeSet attributeSet) {
        // Mask 4 sets defStyleAttr to 0 and keeps attributeSet as passed.
        this(context, attributeSet, 0, 4, null);
    }
}
