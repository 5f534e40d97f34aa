/*
 * Builds a compound button from an inflated layout that shows a title label and a time label,
 * styled from XML attributes. The constructor reads one styled-attribute array for display mode,
 * title, text color and content background, then recycles it. The time starts at the current clock
 * value and changes only through setTimeMillis, which re-renders the label. The display mode
 * chosen at construction decides how the time is formatted for the rest of the view's life.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.privorio.R;
import com.privorio.StyleableAttributes;
import com.privorio.commons.presentation.model.TimeDisplayMode;
import com.privorio.databinding.PrivorioTimeButtonBinding;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.utils.date.format.TimeFormatter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivorioTimeButton extends ConstraintLayout {
    private final PrivorioTimeButtonBinding binding;
    private long timeMillis;
    private final TimeDisplayMode timeMode;

    public PrivorioTimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PrivorioTimeButtonBinding inflatedBinding = PrivorioTimeButtonBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
        // Set before updateTimeLabel runs below, so the first render shows the current time rather
        // than zero.
        this.timeMillis = TimeFormatter.INSTANCE.now();
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.PrivorioTimeButton);
        // Index 3 with default 0 is converted by fromValue; it must be read before
        // updateTimeLabel, whose switch depends on it.
        this.timeMode = TimeDisplayMode.Companion.fromValue(typedArrayObtainStyledAttributes.getInteger(3, 0));
        setTitleFromAttributes(typedArrayObtainStyledAttributes);
        updateTimeLabel();
        setColorStyle(typedArrayObtainStyledAttributes);
        setDrawableStyle(typedArrayObtainStyledAttributes);
        // Recycled only after the title, color and drawable helpers have read from the array; the
        // array must not be read after this call.
        typedArrayObtainStyledAttributes.recycle();
    }

    // The mask bits mark which arguments take their default values
    public PrivorioTimeButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 4, so defStyleAttr becomes 0 while the
        // attribute set passes through; mask 6 would also replace the attribute set with null.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PrivorioTimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    private final void updateTimeLabel() {
        TextView textView = this.binding.lblTime;
        String strA;
        switch (this.timeMode) {
            case TIME_OF_THE_DAY: {
                TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
                Context context = getContext();
                strA = timeFormatter.formatTimeOfDay(context, this.timeMillis);
                break;
            }
            // The millisecond value is formatted with the fixed HH:mm pattern instead of the
            // time-of-day formatter used above.
            case TIME_INTERVAL:
                strA = TimeFormatter.INSTANCE.format(this.timeMillis, "HH:mm", false);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView.setText(strA);
    }

    private final void setColorStyle(TypedArray attributes) {
        // When color index 0 is unset, the body_onBackground color is used, so both labels get an
        // explicit color.
        setColorStyle(attributes.getColor(0, ContextCompat.getColor(getContext(), R.color.body_onBackground)));
    }

    private final void setDrawableStyle(TypedArray attributes) {
        // An unset drawable at index 1 comes back null, and the public overload then leaves the
        // layout's own background in place.
        setDrawableStyle(attributes.getDrawable(1));
    }

    private final void setTitleFromAttributes(TypedArray attributes) {
        String string = attributes.getString(2);
        if (string == null) {
            // A missing title becomes empty text, so the layout's own title text is replaced even
            // then.
            string = "";
        }
        setTitle(string);
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final void setColorStyle(int color) {
        PrivorioTimeButtonBinding privorioTimeButtonBinding = this.binding;
        LabelAtom labelAtom = privorioTimeButtonBinding.lblTimeTitle;
        org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(labelAtom, color);
        LabelAtom labelAtom2 = privorioTimeButtonBinding.lblTime;
        org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(labelAtom2, color);
    }

    public final void setDrawableStyle(Drawable background) {
        if (background != null) {
            ViewGroup viewGroup = this.binding.layTimeContent;
            viewGroup.setBackground(background);
        }
    }

    public final void setTimeMillis(long value) {
        this.timeMillis = value;
        updateTimeLabel();
    }

    public final void setTitle(String title) {
        TextView textView = this.binding.lblTimeTitle;
        textView.setText(title);
    }
}
