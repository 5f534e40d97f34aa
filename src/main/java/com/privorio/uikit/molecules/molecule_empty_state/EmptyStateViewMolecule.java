/*
 * Compound view that inflates the empty-state layout into itself and fills its title, subtitle and
 * icon once, from the XML attributes it was created with; nothing changes them afterwards.
 */
package com.privorio.uikit.molecules.molecule_empty_state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uicore.Styleables;
import com.privorio.uicore.databinding.ViewEmptyStateBinding;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyStateViewMolecule extends ConstraintLayout {

   private final ViewEmptyStateBinding binding;

   public EmptyStateViewMolecule(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public EmptyStateViewMolecule(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // Inflating with attachToRoot true makes the layout's views children of this view, and
      // binding must be assigned before the setters below run because they read it.
      ViewEmptyStateBinding binding = ViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true);
      Intrinsics.checkNotNullExpressionValue(binding, "ViewEmptyStateBinding.in…rom(context), this, true)");
      this.binding = binding;
      // A missing title or subtitle attribute gives null, which clears that label. A missing image
      // gives -1, which setImage skips, so the layout's own drawable stays.
      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.EmptyStateViewMolecule);
      setTitle(array.getString(Styleables.EmptyStateViewMolecule_title));
      setSubtitle(array.getString(Styleables.EmptyStateViewMolecule_subtitle));
      setImage(array.getResourceId(Styleables.EmptyStateViewMolecule_image, -1));
      // Recycling happens only after every value is read, because the TypedArray must not be used
      // once recycled.
      array.recycle();
   }

   private final void setTitle(String title) {
      TextView textView = binding.lblTitle;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.lblTitle");
      textView.setText(title);
   }

   private final void setSubtitle(String subtitle) {
      TextView textView = binding.lblSubtitle;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.lblSubtitle");
      textView.setText(subtitle);
   }

   private final void setImage(int imageResource) {
      if (imageResource != -1) {
         binding.imgIcon.setImageResource(imageResource);
      }
   }
}
