/*
 * Wraps an inflated camera-screen view tree and gives typed references to its RelativeLayout root
 * and its children. Both inflate overloads inflate the layout detached, optionally add it to the
 * parent, then pass the root to bind. bind resolves each child by ID in a fixed nested sequence
 * and calls the private constructor only when every lookup succeeded. All references are final and
 * set once, so a binding keeps pointing at the views it was bound to even if the tree later
 * changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import io.fotoapparat.view.CameraView;
import app.di5.LayoutIds;
import app.di5.ViewIds;

/**
 * Binding for the camera screen, with eighteen required children under a RelativeLayout root. Any
 * missing child makes bind throw, so every ID here must stay in the layout.
 */
public final class CameraScreenBinding implements ViewBinding {
   /**
    * Same object that bind received, held as the declared root type and exposed only through
    * getRoot.
    */
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final FrameLayout bottomFrame;
   @NonNull
   public final LinearLayout controls;
   @NonNull
   public final ImageView background;
   @NonNull
   public final LabelAtom caption;
   /**
    * This binding only holds the reference; nothing here starts or stops the camera preview.
    */
   @NonNull
   public final CameraView cameraView;
   @NonNull
   public final AppCompatImageView flashButton;
   @NonNull
   public final ImageView leftIcon;
   @NonNull
   public final ImageView overlayImage;
   @NonNull
   public final ImageView rightIcon;
   @NonNull
   public final AppCompatImageView switchButton;
   @NonNull
   public final FrameLayout topFrame;
   @NonNull
   public final ImageView previewView;
   @NonNull
   public final ImageView contourView;
   @NonNull
   public final ImageView takePictureButton;
   @NonNull
   public final ImageView discardView;
   @NonNull
   public final ImageView acceptView;
   @NonNull
   public final ImageView changeCameraButton;
   @NonNull
   public final FrameLayout loadingContainer;

   /**
    * Private so instances come only from bind after every lookup succeeded. Parameters follow
    * bind's lookup order, not field declaration order. Many of them share the ImageView type, so a
    * parameter added in the wrong position still compiles but binds the wrong view.
    */
   private CameraScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background, @NonNull LabelAtom caption, @NonNull CameraView cameraView, @NonNull AppCompatImageView flashButton, @NonNull AppCompatImageView switchButton, @NonNull LinearLayout controls, @NonNull ImageView overlayImage, @NonNull FrameLayout topFrame, @NonNull FrameLayout bottomFrame, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView previewView, @NonNull ImageView contourView, @NonNull ImageView takePictureButton, @NonNull ImageView discardView, @NonNull ImageView acceptView, @NonNull ImageView changeCameraButton, @NonNull FrameLayout loadingContainer) {
      this.rootView = rootView;
      this.background = background;
      this.caption = caption;
      this.cameraView = cameraView;
      this.flashButton = flashButton;
      this.switchButton = switchButton;
      this.controls = controls;
      this.overlayImage = overlayImage;
      this.topFrame = topFrame;
      this.bottomFrame = bottomFrame;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.previewView = previewView;
      this.contourView = contourView;
      this.takePictureButton = takePictureButton;
      this.discardView = discardView;
      this.acceptView = acceptView;
      this.changeCameraButton = changeCameraButton;
      this.loadingContainer = loadingContainer;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CameraScreenBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the inflater cannot build layout params from the root's layout_
      // attributes, and nothing is attached; the caller adds getRoot to a container itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CameraScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the inflater can build layout params for the root.
      // attachToRoot is kept false so the returned view is the layout root rather than the parent,
      // and attaching happens separately below.
      View root = inflater.inflate(LayoutIds.cameraScreen, parent, false);
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after attaching, so if a child is missing the exception is thrown with the root
      // already added to the parent.
      return bind(root);
   }

   @NonNull
   public static CameraScreenBinding bind(@NonNull View rootView) {
      // id is reassigned just before each lookup, so on failure it still holds the ID that was not
      // found. For example, if caption and flashButton were both absent, the error would name
      // caption.
      int id = ViewIds.background;
      ImageView background;
      if ((background = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
         id = ViewIds.caption;
         LabelAtom caption;
         if ((caption = (LabelAtom)ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.cameraView;
            CameraView cameraView;
            if ((cameraView = (CameraView)ViewBindings.findChildViewById(rootView, id)) != null) {
               id = ViewIds.flashButton;
               AppCompatImageView flashButton;
               if ((flashButton = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                  id = ViewIds.switchButton;
                  AppCompatImageView switchButton;
                  if ((switchButton = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                     id = ViewIds.controls;
                     LinearLayout controls;
                     if ((controls = (LinearLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = ViewIds.overlayImage;
                        ImageView overlayImage;
                        if ((overlayImage = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                           id = ViewIds.topFrame;
                           FrameLayout topFrame;
                           if ((topFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
                              id = ViewIds.bottomFrame;
                              FrameLayout bottomFrame;
                              if ((bottomFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
                                 id = ViewIds.leftIcon;
                                 ImageView leftIcon;
                                 if ((leftIcon = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                    id = ViewIds.rightIcon;
                                    ImageView rightIcon;
                                    if ((rightIcon = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                       id = ViewIds.previewView;
                                       ImageView previewView;
                                       if ((previewView = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                          id = ViewIds.contourView;
                                          ImageView contourView;
                                          if ((contourView = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                             id = ViewIds.takePictureButton;
                                             ImageView takePictureButton;
                                             if ((takePictureButton = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                                id = ViewIds.discardView;
                                                ImageView discardView;
                                                if ((discardView = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                                   id = ViewIds.acceptView;
                                                   ImageView acceptView;
                                                   if ((acceptView = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                                      id = ViewIds.changeCameraButton;
                                                      ImageView changeCameraButton;
                                                      if ((changeCameraButton = (ImageView)ViewBindings.findChildViewById(rootView, id)) != null) {
                                                         id = ViewIds.loadingContainer;
                                                         FrameLayout loadingContainer;
                                                         if ((loadingContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id)) != null) {
                                                            // The root itself is cast, so bind also requires the
                                                            // passed view to be a RelativeLayout; that cast is
                                                            // reached only after every child was found.
                                                            return new CameraScreenBinding((RelativeLayout)rootView, background, caption, cameraView, flashButton, switchButton, controls, overlayImage, topFrame, bottomFrame, leftIcon, rightIcon, previewView, contourView, takePictureButton, discardView, acceptView, changeCameraButton, loadingContainer);
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when one of the nested lookups returned null. getResourceName turns the
      // numeric ID into its package:type/name form so the message names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
