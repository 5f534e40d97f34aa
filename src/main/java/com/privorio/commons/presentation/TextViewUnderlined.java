/*
 * Wraps a single title label in an inflated layout and configures its text, color, centering and
 * boldness from XML attributes through one helper called in the constructor. The public setters
 * change the same label later. Centering can only be switched on, and boldness replaces only the
 * typeface style.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.privorio.R;
import com.privorio.StyleableAttributes;
import com.privorio.databinding.TextviewUnderlinedBinding;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextViewUnderlined extends ConstraintLayout {
    private final TextviewUnderlinedBinding binding;

    public TextViewUnderlined(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextviewUnderlinedBinding inflatedBinding = TextviewUnderlinedBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
        // Runs after the binding is assigned, because every setter the helper calls writes through
        // it.
        setTitleFromAttributes(attrs);
    }

    // The mask bits mark which arguments take their default values
    public TextViewUnderlined(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TextViewUnderlined(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    private final void setTitleFromAttributes(AttributeSet attrs) {
        TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attrs, StyleableAttributes.TextViewUnderlined);
        // Title at index 3 becomes empty text when unset, so the layout's own text is replaced
        // even then.
        String string = typedArrayObtainStyledAttributes.getString(3);
        if (string == null) {
            string = "";
        }
        boolean zBoolean = typedArrayObtainStyledAttributes.getBoolean(1, false);
        boolean zBoolean2 = typedArrayObtainStyledAttributes.getBoolean(0, false);
        // Centering and bold default to false, and the color to highEmphasis_onBackground, when
        // their attributes are missing.
        int color = typedArrayObtainStyledAttributes.getColor(2, ContextCompat.getColor(getContext(), R.color.highEmphasis_onBackground));
        setTitle(string);
        setTextColor(color);
        setGravity(zBoolean);
        setTitleBold(zBoolean2);
        typedArrayObtainStyledAttributes.recycle();
    }

    public final void setGravity(boolean centered) {
        // False does nothing, so the label keeps whatever gravity it already has; nothing here
        // undoes centering.
        if (centered) {
            TextView textView = this.binding.txtTitle;
            // 17 is Gravity.CENTER
            textView.setGravity(17);
        }
    }

    public final void setTextColor(int color) {
        this.binding.txtTitle.setTextColor(color);
    }

    public final void setTitle(String title) {
        TextView textView = this.binding.txtTitle;
        textView.setText(title);
    }

    public final void setTitleBold(boolean isBold) {
        LabelAtom labelAtom = this.binding.txtTitle;
        // 1 is Typeface.BOLD, 0 is Typeface.NORMAL
        if (isBold) {
            // Passing the current typeface keeps its family and changes only the style.
            labelAtom.setTypeface(labelAtom.getTypeface(), 1);
        }
        else {
            labelAtom.setTypeface(labelAtom.getTypeface(), 0);
        }
    }
}
