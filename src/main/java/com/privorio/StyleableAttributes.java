/*
 * Copies four styleable arrays of R into public static fields; the private constructor keeps the
 * class from being instantiated.
 */
package com.privorio;

/** Resource ids read by name. */
public final class StyleableAttributes {
    private StyleableAttributes() {}

    public static final int[] PrivorioTimeButton = R.styleable.PrivorioTimeButton;
    public static final int[] PrivorioTimePicker = R.styleable.PrivorioTimePicker;
    public static final int[] StepView = R.styleable.StepView;
    public static final int[] TextViewUnderlined = R.styleable.TextViewUnderlined;
}
