/*
 * Presents the user image screen. onStart asks the view to build itself. Accepting shows loading,
 * tracks the action and runs the use case in a coroutine. Success tracks two events and finishes,
 * while failure hides loading, tracks the error and picks a message. Each view call is skipped
 * when the view is null.
 */
package com.privorio.user_config.user_image.presentation

import app.base2.BasePresenter
import app.ralrofen.RalroFen
import analytics2.PictureChanged
import analytics2.UploadUserImage
import analytics2.UploadUserImageScreen
import analytics2.UploadUserImageSuccess
import kotlinx.coroutines.launch
import app.analytics.Analytics
import app.result.OperationResult as PrivorioResult
import app.analytics.events2.Trace
import app.contracts.domain.ContractFetcher

class UserImagePresenter(
    private val view: UserImageView?,
    analytics: Analytics,
    private val uploadUserImageUseCase: ContractFetcher
) : BasePresenter(view, analytics) {
    fun onStart() {
        view?.setUpView()
    }

    fun onAcceptButtonClicked() {
        view?.showLoading()
        analytics.track(Trace.ActionTrace(UploadUserImage))

        // Uses the coroutine scope that BasePresenter supplies, and the result is handled inside
        // the same coroutine.
        launch {
            when (val result = uploadUserImageUseCase.fetchContracts()) {
                is PrivorioResult.Success -> handleSuccess()
                is PrivorioResult.Failure -> handleError(result.error)
            }
        }
    }

    private fun handleError(exception: Exception) {
        view?.hideLoading()
        // A null exception message is recorded as an empty description.
        analytics.track(
            Trace.ErrorTrace(
                UploadUserImageScreen,
                hashMapOf("description" to (exception.message ?: ""))
            )
        )

        // Matched by equality against the NetworkUnavailableError object, and any other exception
        // takes the generic branch.
        when (exception) {
            RalroFen.NetworkUnavailableError -> view?.showCaptureError()
            else -> view?.showGenericError()
        }
    }

    private fun handleSuccess() {
        analytics.track(Trace.EventTrace(PictureChanged))
        analytics.track(Trace.EventTrace(UploadUserImageSuccess))
        // Loading is hidden before the activity finishes.
        view?.hideLoading()
        view?.finishWithResult()
    }

}
