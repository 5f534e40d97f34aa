/*
 * Binds a layout whose root is itself the cell molecule, so no children are looked up and bind
 * only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import app.di5.LayoutIds;

public final class CellBinding2 implements ViewBinding {
   @NonNull
   private final CellMolecule rootView;
   @NonNull
   public final CellMolecule cell;

   /**
    * rootView and cell are always the same object, because bind passes the root for both.
    */
   private CellBinding2(@NonNull CellMolecule rootView, @NonNull CellMolecule cell) {
      this.rootView = rootView;
      this.cell = cell;
   }

   @Override
   @NonNull
   public CellMolecule getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CellBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Only the three-argument inflate exists here; attachToParent true needs a non-null parent.
      View root = inflater.inflate(LayoutIds.cell2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CellBinding2 bind(@NonNull View rootView) {
      // The null root is checked explicitly and reported with the message rootView. A root that is
      // not a CellMolecule throws ClassCastException on the cast below.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new CellBinding2((CellMolecule)rootView, (CellMolecule)rootView);
      }
   }
}
