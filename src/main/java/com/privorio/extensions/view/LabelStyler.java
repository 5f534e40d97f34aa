package com.privorio.extensions.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class LabelStyler {
    private LabelStyler() {
    }

    // Colours each run of letters in the label's text (the units beside the numbers).
    public static void highlightUnits(TextView label, int color) {
        CharSequence text = label.getText();
        SpannableString spannable = new SpannableString(text);
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean letter = i < text.length() && Character.isLetter(text.charAt(i));
            if (letter && start < 0) {
                start = i;
            } else if (!letter && start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        label.setText(spannable);
    }

    // Colours the first occurrence of part in the label's text; a text without it is left as is.
    public static void highlightText(TextView label, String part, int color) {
        CharSequence text = label.getText();
        int start = text.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(spannable);
    }
}
