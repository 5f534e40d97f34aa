/*
 * Runs a camera screen where the user takes a picture, reviews it, and then discards it or accepts
 * it. Lifecycle runs onViewReady, then presenter.onStart, then setUpView, which creates the camera
 * manager that onResume, onPause and every click rely on. Taking a picture switches the screen to
 * a review state. Discarding switches it back to the camera preview. Accepting hands control to
 * the presenter, which drives the loading overlay, the error toasts and finishWithResult through
 * UserImageView.
 */
package com.privorio.user_config.user_image.presentation

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.camera2.Camera2
import app.camera2.CameraFactory
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CameraScreenBinding
import javax.inject.Inject
import app.di5.Drawables
import app.di5.ResourceIds
import app.di5.ViewIds
import app.extensions.showWarningToast as showErrorToast
import app.preview.CameraViewPreview
import app.extensions.showWarningToast
import extensions.hide

@AndroidEntryPoint
class UserImageActivity : UserImageActivityHiltBase<CameraScreenBinding>(), UserImageView, View.OnClickListener {
    @Inject
    lateinit var privorioUserImageCameraManagerFactory: CameraFactory
    /**
     * Assigned only in setUpView, so setUpView must run before onResume, onPause or any click, or
     * the lateinit read throws.
     */
    private lateinit var userImageCameraManager: Camera2

    @Inject
    override lateinit var presenter: UserImagePresenter

    /**
     * Registers this activity as the click listener for all four buttons, and onClick tells them
     * apart by view id.
     */
    override fun setUpView() {
        window.setBackgroundDrawableResource(Drawables.windowBackground)
        binding.takePictureButton.setOnClickListener(this)
        binding.discardView.setOnClickListener(this)
        binding.acceptView.setOnClickListener(this)
        binding.changeCameraButton.setOnClickListener(this)

        // The camera renders into binding.cameraView through CameraViewPreview.
        userImageCameraManager = privorioUserImageCameraManagerFactory.createCamera(this, CameraViewPreview(binding.cameraView))
        binding.caption.setText(ResourceIds.takePictureTitle)
    }

    override fun onViewReady() = presenter.onStart()

    /**
     * The presenter calls this only after a successful upload, returning RESULT_OK to the caller.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showLoading() {
        binding.loadingContainer.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loadingContainer.visibility = View.GONE
    }

    /**
     * The presenter shows this warning only for RalroFen.NetworkUnavailableError. Every other
     * failure goes to showGenericError.
     */
    override fun showCaptureError() {
        showWarningToast(getString(ResourceIds.captureErrorMessage), Toast.LENGTH_LONG)
    }

    override fun showGenericError() {
        showErrorToast(getString(ResourceIds.genericErrorMessage))
    }

    override fun inflateBinding() = CameraScreenBinding.inflate(layoutInflater)

    /**
     * Flow goes shutter, then review, then discard (back to preview) or accept (to presenter).
     * Views whose id is not listed fall through and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.takePictureButton -> userImageCameraManager.takePicture {
                showCapturedImage()
            }

            ViewIds.discardView -> userImageCameraManager.discardPicture {
                showCameraPreview()
            }

            ViewIds.acceptView -> presenter.onAcceptButtonClicked()
            ViewIds.changeCameraButton -> userImageCameraManager.switchCamera()
        }
    }

    /**
     * The camera is stopped before super.onPause and started after super.onResume, so it runs only
     * while the activity is in the foreground.
     */
    override fun onPause() {
        userImageCameraManager.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        userImageCameraManager.start()
    }

    /**
     * Restores the capture state by clearing the captured image, showing the switch, contour and
     * shutter controls, and hiding accept and discard.
     */
    private fun showCameraPreview() {
        binding.run {
            previewView.setImageDrawable(null)
            changeCameraButton.visibility = View.VISIBLE
            contourView.visibility = View.VISIBLE
            caption.setText(ResourceIds.takePictureTitle)
            discardView.hide()
            acceptView.hide()
            takePictureButton.visibility = View.VISIBLE
        }
    }

    /**
     * Switches to the review state. The camera switch and contour are hidden so that only the
     * captured bitmap and the accept and discard choices remain.
     */
    private fun showCapturedImage() {
        binding.caption.setText(ResourceIds.confirmPictureTitle)
        binding.changeCameraButton.visibility = View.GONE
        binding.contourView.visibility = View.GONE
        showLoading()
        // The bitmap is read synchronously, bracketed by the loading overlay.
        val bitmap = userImageCameraManager.loadBitmap()
        hideLoading()

        binding.run {
            previewView.setImageBitmap(bitmap)
            previewView.visibility = View.VISIBLE
            discardView.visibility = View.VISIBLE
            acceptView.visibility = View.VISIBLE
            takePictureButton.hide()
        }
    }
}
