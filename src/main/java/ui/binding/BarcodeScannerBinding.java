/*
 * Gives typed access to the barcode_scanner layout, whose ConstraintLayout root holds a
 * DecoratedBarcodeView. inflate builds the tree detached, adds it to the parent only when asked,
 * and delegates to bind. bind resolves the scanner view by ID and throws a NullPointerException
 * naming the resource if that view is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarcodeScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DecoratedBarcodeView scannerView;

    private BarcodeScannerBinding(
            @NonNull ConstraintLayout root,
            @NonNull DecoratedBarcodeView scannerView) {
        this.root = root;
        this.scannerView = scannerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BarcodeScannerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(resources.Layout.barcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeScannerBinding bind(@NonNull View rootView) {
        int id;

        // A view with this ID of another class fails the cast below with ClassCastException
        // instead of reaching the null check.
        id = resources.Id.barcodeScanner;
        DecoratedBarcodeView scannerView = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
        if (scannerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Casting the root assumes the layout's top element is a ConstraintLayout; any other type
        // throws ClassCastException.
        return new BarcodeScannerBinding(
                (ConstraintLayout) rootView,
                scannerView);
    }
}
