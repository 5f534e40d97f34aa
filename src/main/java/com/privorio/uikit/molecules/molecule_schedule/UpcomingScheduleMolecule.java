/*
 * Card-like view for one upcoming schedule: weekday, day, month, start and end times, a state
 * label and a plus-one badge. The style attribute is read once during construction, but no data is
 * shown until setup(ScheduleData) runs. That call picks the primary or default backgrounds and
 * label tone from style, then binds every text and visibility. setStyle only stores a value, so a
 * new style shows on the next setup(ScheduleData) call. setScheduleState changes the state label
 * alone.
 */
package com.privorio.uikit.molecules.molecule_schedule;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.privorio.uicore.Colors;
import com.privorio.uicore.Drawables;
import com.privorio.uicore.Styleables;
import com.privorio.uicore.databinding.MoleculeScheduleUpcomingBinding;
import com.privorio.utils.color.ContextColorUtils;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_label.LabelSize;
import com.privorio.uikit.atoms.atom_label.LabelTone;
import com.privorio.uikit.molecules.molecule_schedule.model.ScheduleData;
import com.privorio.uikit.molecules.molecule_schedule.model.ScheduleStyle;

import kotlin.jvm.internal.Intrinsics;

public final class UpcomingScheduleMolecule extends ConstraintLayout {

   /**
    * Assigned once in the constructor and read by every styling and binding method.
    */
   private MoleculeScheduleUpcomingBinding binding;
   /**
    * Starts as ScheduleData.Companion.empty() rather than null, and each setup(ScheduleData) call
    * replaces it.
    */
   private ScheduleData schedule;
   /**
    * Boxed so it can hold null through setStyle; a null style takes the default branch in
    * setup(ScheduleData).
    */
   private Integer style;

   public UpcomingScheduleMolecule(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public UpcomingScheduleMolecule(Context context, AttributeSet attrs,
         int defStyle) {
      super(context, attrs, defStyle);
      schedule = ScheduleData.Companion.empty();
      MoleculeScheduleUpcomingBinding binding = MoleculeScheduleUpcomingBinding.inflate
            (LayoutInflater.from(context), this, true);
      Intrinsics.checkNotNullExpressionValue(binding, "MoleculeScheduleUpcoming…rom(context), this, true)");
      this.binding = binding;
      // Calls the AttributeSet overload, which only reads the style, not the ScheduleData overload
      // that binds data.
      setup(attrs);
   }

   public final Integer getStyle() {
      return this.style;
   }

   /**
    * Stores the value only; views keep their current look until setup(ScheduleData) runs again.
    */
   public final void setStyle(Integer num) {
      this.style = num;
   }

   private final void setup(AttributeSet attributeSet) {
      TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet,
            Styleables.UpcomingScheduleMolecule);
      Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes,
            "context.obtainStyledAttr…cheduleMolecule\n        )");
      readStyleAttribute(obtainStyledAttributes);
      // The TypedArray is recycled right after readStyleAttribute returns, so that method must
      // read everything it needs during the call.
      obtainStyledAttributes.recycle();
   }

   private final void readStyleAttribute(TypedArray typedArray) {
      ScheduleStyle scheduleStyle = ScheduleStyle.PRIMARY_BRAVARIX_STYLE;
      // When the XML tag has no style attribute, getInt returns the primary style's own value, so
      // an unstyled tag renders with the primary look and Secondary label tone.
      this.style = Integer.valueOf(typedArray.getInt(Styleables.UpcomingScheduleMolecule_style,
            scheduleStyle.getStyle()));
   }

   /**
    * Each call restyles and rebinds all views, so calling it again is how a changed style or new
    * data is applied.
    */
   public final void setup(ScheduleData schedule) {
      Intrinsics.checkNotNullParameter(schedule, "schedule");
      this.schedule = schedule;
      // Unboxes style and compares it with the primary style's int. Only that exact value takes
      // the primary branch; any other number, or null, falls to the default look with Default
      // tone.
      if (style != null && style == ScheduleStyle.PRIMARY_BRAVARIX_STYLE.getStyle()) {
         // Backgrounds come first, then bindSchedule sets the text styles. The plus-one label's
         // text style is set only in the apply method, because bindSchedule does not restyle it.
         applyPrimaryStyle();
         bindSchedule(this.schedule, LabelTone.Secondary.INSTANCE);
         return;
      }
      applyDefaultStyle();
      bindSchedule(this.schedule, LabelTone.Default.INSTANCE);
   }

   /**
    * All texts are set first, then the text styles. The size is fixed per label (day Large, both
    * times Medium, all others Regular) and every label gets the same tone.
    */
   private final void bindSchedule(ScheduleData scheduleData, LabelTone labelTone) {
      MoleculeScheduleUpcomingBinding moleculeScheduleUpcomingBinding = this.binding;
      TextView textView = moleculeScheduleUpcomingBinding.lblDayWeek;
      Intrinsics.checkNotNullExpressionValue(textView, "lblDayWeek");
      textView.setText(scheduleData.getDayWeek());
      TextView textView2 = moleculeScheduleUpcomingBinding.lblDay;
      Intrinsics.checkNotNullExpressionValue(textView2, "lblDay");
      textView2.setText(scheduleData.getDay());
      TextView textView3 = moleculeScheduleUpcomingBinding.lblMonth;
      Intrinsics.checkNotNullExpressionValue(textView3, "lblMonth");
      textView3.setText(scheduleData.getMonth());
      TextView textView4 = moleculeScheduleUpcomingBinding.lblScheduleStartTime;
      Intrinsics.checkNotNullExpressionValue(textView4, "lblScheduleStartTime");
      textView4.setText(scheduleData.getStartTime());
      TextView textView5 = moleculeScheduleUpcomingBinding.lblStart;
      Intrinsics.checkNotNullExpressionValue(textView5, "lblStart");
      textView5.setText(scheduleData.getStart());
      TextView textView6 = moleculeScheduleUpcomingBinding.lblScheduleEndTime;
      Intrinsics.checkNotNullExpressionValue(textView6, "lblScheduleEndTime");
      textView6.setText(scheduleData.getEndTime());
      TextView textView7 = moleculeScheduleUpcomingBinding.lblEnd;
      Intrinsics.checkNotNullExpressionValue(textView7, "lblEnd");
      textView7.setText(scheduleData.getEnd());
      TextView textView8 = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(textView8, "lblScheduleState");
      textView8.setText(scheduleData.getState());
      moleculeScheduleUpcomingBinding.lblDayWeek.setTextStyle(LabelSize.Regular.INSTANCE,
            labelTone);
      moleculeScheduleUpcomingBinding.lblDay.setTextStyle(LabelSize.Large.INSTANCE, labelTone);
      moleculeScheduleUpcomingBinding.lblMonth.setTextStyle(LabelSize.Regular.INSTANCE, labelTone);
      moleculeScheduleUpcomingBinding.lblStart.setTextStyle(LabelSize.Regular.INSTANCE,
            labelTone);
      moleculeScheduleUpcomingBinding.lblScheduleStartTime.setTextStyle(LabelSize.Medium.INSTANCE,
            labelTone);
      moleculeScheduleUpcomingBinding.lblEnd.setTextStyle(LabelSize.Regular.INSTANCE, labelTone);
      moleculeScheduleUpcomingBinding.lblScheduleEndTime.setTextStyle(LabelSize.Medium.INSTANCE,
            labelTone);
      moleculeScheduleUpcomingBinding.lblScheduleState.setTextStyle(LabelSize.Regular.INSTANCE,
            labelTone);
      LabelAtom labelAtom = moleculeScheduleUpcomingBinding.lblSchedulePlusOne;
      Intrinsics.checkNotNullExpressionValue(labelAtom, "lblSchedulePlusOne");
      // The badge is visible only when isPlusOne is true; its tone comes from the style method,
      // not from labelTone.
      ContextColorUtils.setVisible(labelAtom, scheduleData.isPlusOne());
      LabelAtom labelAtom2 = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(labelAtom2, "lblScheduleState");
      // getState() must not be null, since length() is called on it. For example, "" hides the
      // state label and any non-empty text shows it.
      ContextColorUtils.setVisible(labelAtom2, scheduleData.getState().length() > 0);
   }

   /**
    * Default look: the state and plus-one labels share one background drawable, and the divider
    * and border share one color.
    */
   private final void applyDefaultStyle() {
      MoleculeScheduleUpcomingBinding moleculeScheduleUpcomingBinding = this.binding;
      ViewGroup root = moleculeScheduleUpcomingBinding.cltRoot;
      Intrinsics.checkNotNullExpressionValue(root, "cltRoot");
      root.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_root_default));
      moleculeScheduleUpcomingBinding.cltContent.setBackgroundResource(Drawables.bg_schedule_content_default);
      moleculeScheduleUpcomingBinding.viewDivider.setBackgroundColor(ContextCompat.getColor
            (getContext(), Colors.schedule_divider_default));
      moleculeScheduleUpcomingBinding.viewBorder.setBackgroundColor(ContextCompat.getColor
            (getContext(), Colors.schedule_divider_default));
      TextView textView = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(textView, "lblScheduleState");
      textView.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_label_default));
      TextView textView2 = moleculeScheduleUpcomingBinding.lblSchedulePlusOne;
      Intrinsics.checkNotNullExpressionValue(textView2, "lblSchedulePlusOne");
      textView2.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_label_default));
      moleculeScheduleUpcomingBinding.lblSchedulePlusOne.setTextStyle(LabelSize.Regular
                  .INSTANCE,
            LabelTone.Default.INSTANCE);
   }

   /**
    * Primary look: unlike the default, the state and plus-one labels get separate backgrounds. The
    * plus-one text uses the Primary tone while bindSchedule gives the others Secondary.
    */
   private final void applyPrimaryStyle() {
      MoleculeScheduleUpcomingBinding moleculeScheduleUpcomingBinding = this.binding;
      ViewGroup root = moleculeScheduleUpcomingBinding.cltRoot;
      Intrinsics.checkNotNullExpressionValue(root, "cltRoot");
      root.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_root_primary));
      moleculeScheduleUpcomingBinding.cltContent.setBackgroundResource(Drawables.bg_schedule_content_primary);
      moleculeScheduleUpcomingBinding.viewDivider.setBackgroundColor(ContextCompat.getColor
            (getContext(), Colors.schedule_divider_primary));
      moleculeScheduleUpcomingBinding.viewBorder.setBackgroundColor(ContextCompat.getColor
            (getContext(), Colors.schedule_divider_primary));
      TextView textView = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(textView, "lblScheduleState");
      textView.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_state_primary));
      TextView textView2 = moleculeScheduleUpcomingBinding.lblSchedulePlusOne;
      Intrinsics.checkNotNullExpressionValue(textView2, "lblSchedulePlusOne");
      textView2.setBackground(ContextCompat.getDrawable(getContext(), Drawables.bg_schedule_plus_one_primary));
      moleculeScheduleUpcomingBinding.lblSchedulePlusOne.setTextStyle(LabelSize.Regular.INSTANCE,
            LabelTone.Primary.INSTANCE);
   }

   /**
    * Changes only the label, not the stored schedule, so the next setup(ScheduleData) restores the
    * schedule's own state. As in bindSchedule, an empty state hides the label.
    */
   public final void setScheduleState(String state) {
      Intrinsics.checkNotNullParameter(state, "state");
      MoleculeScheduleUpcomingBinding moleculeScheduleUpcomingBinding = this.binding;
      LabelAtom labelAtom = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(labelAtom, "scheduleUpcomingBinding.lblScheduleState");
      ContextColorUtils.setVisible(labelAtom, state.length() > 0);
      TextView textView = moleculeScheduleUpcomingBinding.lblScheduleState;
      Intrinsics.checkNotNullExpressionValue(textView, "scheduleUpcomingBinding.lblScheduleState");
      // The label's background and text style stay as the last setup(ScheduleData) call left them.
      textView.setText(state);
   }
}
