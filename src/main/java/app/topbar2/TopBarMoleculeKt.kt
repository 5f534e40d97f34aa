/*
 * Draws a Material 3 top app bar from a TopBarModel, choosing one of three layouts from the
 * model's config: centered, left-aligned, or a collapsing MediumTopAppBar. All three layouts share
 * private helpers for the back button, the row of actions and a single-line ellipsized title, and
 * they take their colors from the model. Before anything is drawn, the system bars are tinted with
 * the bar's background color. Every layout passes the optional scroll state through
 * elevateOnScrollDown on its modifier, and the large layout also collapses through the scroll
 * behavior held by its config.
 */
package app.topbar2

import app.ui.extensions.elevateOnScrollDown
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.gestures.ScrollableState
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun TopBarMolecule(
    model: TopBarModel,
    modifier: Modifier = Modifier,
    scrollState: ScrollableState? = null,
) {
    // The controller is remembered for this composition, so the same instance serves as a stable
    // key for the effect below.
    val systemUiController = rememberSystemUiController()

    // Tint the system bars with the top bar background.
    LaunchedEffect(systemUiController, model.color.background.color) {
        // The effect restarts only when the controller or the background color changes, so
        // recomposing with the same color does not set the bars again; dark icons are requested
        // whatever the background is.
        systemUiController.setSystemBarsColor(model.color.background.color, darkIcons = true)
    }

    // Binding the config lets the Large branch pass the smart-cast Large instance with its scroll
    // behavior, while Centered and LeftAligned are matched by equality.
    when (val config = model.config) {
        TopBarConfig.Centered -> {
            CenterAlignedTopAppBar(
                title = { LabelTitle(model.title, model.color.title) },
                navigationIcon = { model.NavigationIcon() },
                actions = { model.Actions() },
                modifier = modifier.elevateOnScrollDown(scrollState),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = model.color.background.color),
            )
        }
        // This branch matches the centered one except that the title gets end padding from
        // Dimens.topBarTitleEndPadding.
        TopBarConfig.LeftAligned -> {
            TopAppBar(
                title = {
                    LabelTitle(
                        model.title,
                        model.color.title,
                        modifier =
                            Modifier
                                .padding(end = Dimens.topBarTitleEndPadding),
                    )
                },
                navigationIcon = { model.NavigationIcon() },
                actions = { model.Actions() },
                modifier = modifier.elevateOnScrollDown(scrollState),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = model.color.background.color),
            )
        }
        is TopBarConfig.Large -> {
            // The large bar builds its own title and colors, so only the config and the elevated
            // modifier are passed in.
            model.LargeTopBarMolecule(
                config = config,
                modifier = modifier.elevateOnScrollDown(scrollState),
            )
        }
    }
}

@Composable
private fun TopBarModel.NavigationIcon() {
    // The icon resource comes from the model's backType, and the enabled and visible flags come
    // from the model's back settings.
    NavigationIcon(
        onBackClick = onBackClick,
        backIconRes = backType.backIconRes,
        color = color.navigationIcon,
        enabled = isBackEnabled,
        visible = isBackVisible,
    )
}

@Composable
private fun TopBarModel.Actions() {
    // Actions from the model are laid out horizontally and centered vertically inside the bar's
    // actions slot.
    Row(verticalAlignment = Alignment.CenterVertically) { actions() }
}

@Composable
private fun NavigationIcon(
    onBackClick: () -> Unit,
    backIconRes: Int,
    color: NavigationIconColor,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    visible: Boolean = true,
) {
    // When hidden, nothing is emitted, so the navigation slot stays empty and does not render a
    // disabled icon.
    if (!visible) return

    // The test tag "btnBack" lets UI tests find the back button.
    IconButton(
        onClick = onBackClick,
        enabled = enabled,
        modifier =
            modifier
                .testTag("btnBack")
                .clickable(enabled = enabled) { onBackClick() },
    ) {
        // The tint follows the enabled flag, picking color.enabled or color.disabled, so a
        // disabled button also looks disabled.
        Icon(
            painter = painterResource(id = backIconRes),
            contentDescription = null,
            tint = (if (enabled) color.enabled else color.disabled).color,
        )
    }
}

@Composable
private fun LabelTitle(
    text: String,
    color: StateColor,
    modifier: Modifier = Modifier,
) {
    // Titles are kept to one line and cut with an ellipsis; the tag "lblTopBarTitle" is the same
    // one the large bar uses.
    LabelAtom(
        text = text,
        style =
            LabelStyle.Title,
        modifier =
            modifier
                .testTag("lblTopBarTitle"),
        color = color,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Wraps MediumTopAppBar in a theme whose headlineSmall and titleLarge are swapped for the label
 * Headline and Title styles, so the bar's expanded and collapsed titles use those styles. The
 * title is drawn at a font scale of 1.0 and colored with StateColor.TopBarTitle rather than the
 * model's title color. Setting scrolledContainerColor to the background keeps the container color
 * the same when the bar collapses. The modifier allows unbounded height while the bar expands.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarModel.LargeTopBarMolecule(
    config: TopBarConfig.Large,
    modifier: Modifier = Modifier,
) {
    // MediumTopAppBar takes its expanded and collapsed title styles from the typography.
    MaterialTheme(
        typography =
            MaterialTheme.typography.copy(
                headlineSmall = LabelStyle.Headline.textStyle,
                titleLarge = LabelStyle.Title.textStyle,
            ),
    ) {
        MediumTopAppBar(
            title = {
                LabelAtom(
                    style =
                        LabelStyle.Title,
                    modifier =
                        Modifier
                            .testTag("lblTopBarTitle"),
                    text = title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontScale = 1.0f,
                )
            },
            modifier = modifier.wrapContentHeight(unbounded = true),
            navigationIcon = {
                NavigationIcon()
            },
            actions = {
                Actions()
            },
            colors =
                TopAppBarDefaults.topAppBarColors(
                    containerColor = color.background.color,
                    scrolledContainerColor = color.background.color,
                    titleContentColor = StateColor.TopBarTitle.color,
                ),
            scrollBehavior = config.scrollBehavior,
        )
    }
}
