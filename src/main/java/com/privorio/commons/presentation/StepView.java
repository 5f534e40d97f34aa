/*
 * Shows a numbered step out of three with a title and subtitle, filled from XML attributes at
 * construction and changeable later through its setters. The constructor reads step, title and
 * subtitle, applies them, then recycles the attribute array.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.R;
import com.privorio.StyleableAttributes;
import com.privorio.databinding.ViewStepBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StepView extends ConstraintLayout {
    private final ViewStepBinding binding;

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewStepBinding inflatedBinding = ViewStepBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.StepView);
        // Step defaults to 1 when the attribute is absent.
        int integer = typedArrayObtainStyledAttributes.getInt(0, 1);
        String string = typedArrayObtainStyledAttributes.getString(2);
        String string2 = typedArrayObtainStyledAttributes.getString(1);
        setSteps(integer);
        // A missing title or subtitle leaves the text from the inflated layout untouched.
        if (string != null) {
            setTitle(string);
        }
        if (string2 != null) {
            setSubTitle(string2);
        }
        typedArrayObtainStyledAttributes.recycle();
    }

    // The mask bits mark which arguments take their default values
    public StepView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final void setSteps(int step) {
        TextView textView = this.binding.lblSteps;
        // The total is fixed at 3, so step 2 formats with the arguments 2 and 3, whatever value
        // the caller passes.
        textView.setText(textView.getContext().getString(R.string.talbevex_steps, Integer.valueOf(step), 3));
        // Background is ic_step_2 for 2 and ic_step_3 for 3; every other value, including 0 or 5,
        // falls back to ic_step_1 while the text still shows that number.
        org.jetbrains.anko.Sdk27PropertiesKt.setBackgroundResource(textView, step != 2 ? step != 3 ? R.drawable.ic_step_1 : R.drawable.ic_step_3 : R.drawable.ic_step_2);
    }

    public final void setSubTitle(String subTitle) {
        TextView textView = this.binding.lblStepSubTitle;
        textView.setText(subTitle);
    }

    public final void setTitle(String title) {
        TextView textView = this.binding.lblStepTitle;
        textView.setText(title);
    }
}
