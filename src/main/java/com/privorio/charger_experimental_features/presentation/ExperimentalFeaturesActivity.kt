/*
 * Shows the experimental features screen in Compose by collecting the view model's state and
 * drawing it inside a themed scaffold with a top bar, a snackbar host and a body. State is
 * collected with lifecycle awareness, so the screen recomposes on each new state only while the
 * activity is active. The body always shows a description label, then either an empty illustration
 * for Initial or the features content for WithData. The back button does not finish the activity
 * directly: it sends Initialize to the view model, and the activity finishes when a Refresh event
 * arrives through the event channel.
 */
package com.privorio.charger_experimental_features.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import drawables.Drawables
import app.util.consumeViewEvents
import features.experimentalFeaturesPlaceholder
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import features.ExperimentalFeaturesModel
import resources.Strings
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastMolecule
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule

class ExperimentalFeaturesActivity : BaseExperimentalFeaturesActivity() {
	/**
	 * Scoped to this activity by viewModels(), so the instance and its state survive configuration
	 * changes such as rotation.
	 */
	private val viewModel: ExperimentalFeaturesViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			AppTheme {
				val state by viewModel.viewState.collectAsStateWithLifecycle()
				screen(
					state = state,
					onClose = { closeScreen() }
				)
			}
		}
	}

	private fun closeScreen() {
		// Back navigation goes through the view model instead of calling finish, so closing
		// depends on a Refresh event later reaching handleEvent.
		viewModel.handleAction(ExperimentalFeaturesAction.Initialize)
	}

	@Composable
	private fun emptyState() {
		Column(
			modifier = Modifier
				.wrapContentSize()
				.padding(top = 104.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			IllustrationBox(
				IllustrationBoxModel(
					illustrationType = ImageVisual.IconType(
						iconResId = Drawables.illNoExperiments,
						imageColor = StateColor.FillDisabled
					),
					title = stringResource(Strings.experimentalFeaturesEmptyTitle),
					subtitle = stringResource(Strings.experimentalFeaturesEmptySubtitle),
					testTag = "illNoExperiments"
				),
				modifier = Modifier.wrapContentSize().testTag("illNoExperiments")
			)
		}
	}

	@Composable
	private fun experimentalFeatures(model: ExperimentalFeaturesModel) {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			experimentalFeaturesPlaceholder()
		}
	}

	@Composable
	private fun screen(
		state: ExperimentalFeaturesState,
		onClose: () -> Unit
	) {
		// remember keeps one SnackbarHostState across recompositions; a new instance on each pass
		// would drop any queued or visible snackbar.
		val snackbarHostState = remember { SnackbarHostState() }

		// Routes one-off view model events to handleEvent, keeping actions such as finishing the
		// activity out of the persistent view state.
		viewModel.consumeViewEvents(::handleEvent)

		Scaffold(
			topBar = {
				TopBarMolecule(
					TopBarModel(
						title = stringResource(Strings.experimentalFeaturesTitle),
						onBackClick = onClose
					)
				)
			},
			snackbarHost = {
				toast(snackbarHostState)
			},
			content = { paddingValues ->
				screenBodyContent(paddingValues, state)
			}
		)
	}

	@Composable
	private fun screenBodyContent(paddingValues: PaddingValues, state: ExperimentalFeaturesState) {
		Column(
			modifier = Modifier
				.padding(paddingValues)
				.background(StateColor.SurfacePrimary.color)
				.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			labelAtom(
				text = stringResource(Strings.experimentalFeaturesDescription),
				style = LabelStyle.Body,
				modifier = Modifier
					.fillMaxWidth()
					.padding(vertical = Dimens.paddingVertical, horizontal = Dimens.paddingHorizontal)
					.testTag("lblDescription")
			)

			// Initial is compared as a single object, while WithData is matched by type so that
			// its model can be passed on.
			when (state) {
				ExperimentalFeaturesState.Initial -> emptyState()
				is ExperimentalFeaturesState.WithData -> experimentalFeatures(state.model)
			}
		}
	}

	/**
	 * Refresh is the only event handled here, and it ends the activity.
	 */
	private fun handleEvent(event: ExperimentalFeaturesEvent) = when (event) {
		ExperimentalFeaturesEvent.Refresh -> finish()
	}

	@Composable
	private fun toast(snackbarHostState: SnackbarHostState) {
		SnackbarHost(snackbarHostState) {
			// Every snackbar shown in this host must carry ToastModel visuals to supply the toast
			// type; other visuals make this cast throw.
			val toastModel = it.visuals as ToastModel
			ToastMolecule(
				ToastModel(
					message = it.visuals.message,
					actionLabel = it.visuals.actionLabel,
					type = toastModel.type
				),
				snackbarHostState = snackbarHostState
			)
		}
	}

	companion object {
		/**
		 * Builds an explicit intent with no extras, so callers only need a context to open this
		 * screen.
		 */
		fun createIntent(context: Context): Intent = Intent(context, ExperimentalFeaturesActivity::class.java)
	}
}
