/*
 * Builds a two-wheel time picker, one wheel for hours 0 to 23 and one for minutes 0 to 59, and
 * keeps the chosen time as a single millisecond value. The constructor reads the styled attributes
 * once, stores the mode and colours, then fills both wheels. Each wheel's listener rewrites only
 * its own field of timeMillis and passes the new value to privorioTimePickerListener.
 * setTimeMillis works the other way round: it moves the wheels to match a given time without
 * notifying anyone.
 */
package com.privorio.commons.presentation.privorio_time_picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.privorio.R;
import com.privorio.StyleableAttributes;
import com.privorio.commons.presentation.time.TimeDisplayMode;
import com.privorio.databinding.PrivorioTimePickerBinding;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.utils.time.TimeFormatter;
import com.privorio.utils.time.TimeSelectionBuilder;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivorioTimePicker extends ConstraintLayout {
    private final PrivorioTimePickerBinding binding;
    /**
     * Text colour for the hour items. It is read from attribute index 1 and passed to the hour
     * adapter, so it must be set before setupHourPicker runs.
     */
    private int hourColor;
    private Function1<? super Long, Unit> privorioTimePickerListener;
    private int minuteColor;
    private final TimeDisplayMode selectionMode;
    private long timeMillis;

    /**
     * Passes bit 4 to the masked constructor, so defStyleAttr becomes 0 while attributeSet is
     * kept.
     */
    public PrivorioTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; any
     * other argument is used as given.
     */
    public PrivorioTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final PickerAdapter getHourPickerAdapter() {
        ArrayList<PickerItem> arrayList = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            String label;
            // Hour labels depend on the mode. TIME_OF_THE_DAY formats the hour through
            // TimeFormatter with the view's context, while TIME_INTERVAL shows the bare number, so
            // hour 5 becomes "5". Any other mode throws.
            switch (this.selectionMode) {
                case TIME_OF_THE_DAY: {
                    TimeFormatter.Companion timeFormatter = TimeFormatter.Companion;
                    Context context = getContext();
                    label = timeFormatter.formatHour(context, hour);
                    break;
                }
                case TIME_INTERVAL:
                    label = String.valueOf(hour);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            arrayList.add(new PickerItem(hour, label));
        }
        return new PickerAdapter(arrayList, PickerType.Hour, this.hourColor);
    }

    private final PickerAdapter getMinutePickerAdapter() {
        ArrayList<PickerItem> arrayList = new ArrayList<>();
        for (int minute = 0; minute < 60; minute++) {
            arrayList.add(new PickerItem(minute, null, 2, null));
        }
        return new PickerAdapter(arrayList, PickerType.Minute, this.minuteColor);
    }

    /**
     * Hour colours come from attribute indices 0 to 2: 0 is the wheel background, 2 is the "hours"
     * label text and 1 is the item colour. Each falls back to a theme colour when the attribute is
     * absent.
     */
    private final void setHourPickerColors(TypedArray typedArray) {
        PrivorioPicker privorioPicker = this.binding.pckHour;
        setPickerColor(privorioPicker, typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.primary)));
        LabelAtom labelAtom = this.binding.lblHours;
        org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(labelAtom, typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.body_onBackground)));
        this.hourColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.body_onBackground));
    }

    /**
     * Minute colours use indices 3 to 5 in the same roles as the hour colours use 0 to 2.
     */
    private final void setMinutePickerColors(TypedArray typedArray) {
        PrivorioPicker privorioPicker = this.binding.pckMinute;
        setPickerColor(privorioPicker, typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.primary)));
        LabelAtom labelAtom = this.binding.lblMinutes;
        org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(labelAtom, typedArray.getColor(5, ContextCompat.getColor(getContext(), R.color.body_onBackground)));
        this.minuteColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.body_onBackground));
    }

    public PrivorioTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        PrivorioTimePickerBinding inflatedBinding = PrivorioTimePickerBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
        this.hourColor = ContextCompat.getColor(context, R.color.highEmphasis_onPrimary);
        this.minuteColor = ContextCompat.getColor(context, R.color.highEmphasis_onPrimary);
        // Until setTimeMillis is called, edits on either wheel start from the current time. The
        // wheels themselves are not moved here, because only setTimeMillis calls refreshPickers.
        this.timeMillis = TimeFormatter.Companion.now();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttributes.PrivorioTimePicker);
        // Index 6 holds the mode, and 0 is used when it is missing. The mode must be known before
        // setupHourPicker builds its labels.
        this.selectionMode = TimeDisplayMode.Companion.fromValue(obtainStyledAttributes.getInteger(6, 0));
        // The colour setters must run before the setup calls, because the adapters copy hourColor
        // and minuteColor when they are built. Reversing the order would leave the items in the
        // default highEmphasis_onPrimary colour.
        setMinutePickerColors(obtainStyledAttributes);
        setHourPickerColors(obtainStyledAttributes);
        setupMinutePicker();
        setupHourPicker();
        // Recycled only after every index has been read; reading the array after this point is not
        // allowed.
        obtainStyledAttributes.recycle();
    }

    private final void setupHourPicker() {
        PrivorioPicker privorioPicker = this.binding.pckHour;
        privorioPicker.setAdapter(getHourPickerAdapter());
        privorioPicker.setPrivorioPickerListener(new PrivorioPicker.PrivorioPickerListener() {
            @Override
            public void onValueSelected(int value, int position) {
                PrivorioTimePicker privorioTimePicker = PrivorioTimePicker.this;
                // Rebuilds the stored time from its previous value with only the hour replaced.
                // Choosing 9 while timeMillis holds 14:30 gives 09:30. The minute listener does
                // the same for minutes.
                privorioTimePicker.timeMillis = new TimeSelectionBuilder(Long.valueOf(privorioTimePicker.timeMillis), false).setHour(value).toMillis();
                Function1<Long, Unit> privorioTimePickerListener = PrivorioTimePicker.this.getPrivorioTimePickerListener();
                // A null listener means the change is stored but nobody is told about it.
                if (privorioTimePickerListener != null) {
                    privorioTimePickerListener.invoke(Long.valueOf(PrivorioTimePicker.this.timeMillis));
                }
            }
        });
    }

    private final void setupMinutePicker() {
        PrivorioPicker privorioPicker = this.binding.pckMinute;
        privorioPicker.setAdapter(getMinutePickerAdapter());
        privorioPicker.setPrivorioPickerListener(new PrivorioPicker.PrivorioPickerListener() {
            @Override
            public void onValueSelected(int value, int position) {
                PrivorioTimePicker privorioTimePicker = PrivorioTimePicker.this;
                privorioTimePicker.timeMillis = new TimeSelectionBuilder(Long.valueOf(privorioTimePicker.timeMillis), false).setMinute(value).toMillis();
                Function1<Long, Unit> privorioTimePickerListener = PrivorioTimePicker.this.getPrivorioTimePickerListener();
                if (privorioTimePickerListener != null) {
                    privorioTimePickerListener.invoke(Long.valueOf(PrivorioTimePicker.this.timeMillis));
                }
            }
        });
    }

    private final void setPickerColor(PrivorioPicker privorioPicker, int color) {
        privorioPicker.setPickerBackgroundColor(color);
    }

    private final void refreshPickers() {
        PrivorioPicker privorioPicker = this.binding.pckHour;
        TimeFormatter.Companion timeFormatter = TimeFormatter.Companion;
        // Both wheels are set from the same timeMillis, so they cannot show values from different
        // times.
        privorioPicker.setValue(timeFormatter.getHour(this.timeMillis));
        this.binding.pckMinute.setValue(timeFormatter.getMinute(this.timeMillis));
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Long, Unit> getPrivorioTimePickerListener() {
        // The field is kept with the wider `? super Long` type, and this cast narrows it for
        // callers that pass a Long.
        return (Function1<Long, Unit>) this.privorioTimePickerListener;
    }

    /**
     * Changes the stored time and the wheel positions. This method does not call
     * privorioTimePickerListener itself.
     */
    public final void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        refreshPickers();
    }

    public final void setPrivorioTimePickerListener(Function1<? super Long, Unit> listener) {
        // Passing null turns off change notifications; the wheels still update timeMillis.
        this.privorioTimePickerListener = listener;
    }
}
