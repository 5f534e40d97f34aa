/*
 * Shows a sequence of stories in a pager, with a timed progress bar for each story, a title row
 * and a close button. StoriesMolecule holds the current index, the progress and the pause flags. A
 * coroutine loop raises progress while nothing pauses it and moves to the next story when the bar
 * fills. Tap callbacks from the pager move back or forward through the same two local functions.
 * Each index change resets progress and animates the pager to that page, while StoriesMoleculeBody
 * draws the pager with the indicators and title bar layered on top.
 */
package stories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier as conditional
import app.util.ComposeOnPause
import app.util.ComposeOnResume
import app.uikit.indicator.StoryIndicatorAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * onSegmentSelected receives the index of the story on screen when back is pressed or the close
 * button is tapped; onFinish runs when progress fills on the last story or when next is requested
 * there.
 */
@Composable
fun StoriesMolecule(model: StoriesMoleculeModel,
                    withInsetsPadding: Boolean = false,
                    onFinish: () -> Unit = { },
                    onSegmentSelected: (Int) -> Unit = { }) {

    val pagerState = rememberPagerState(pageCount = { model.stories.size })
    val coroutineScope = rememberCoroutineScope()
    val currentIndex = remember { mutableIntStateOf(0) }
    val isLeftButtonPressed = remember { mutableStateOf(false) }
    val isCenterButtonPressed = remember { mutableStateOf(false) }
    var isPausedByNavigation by remember { mutableStateOf(false) }
    // Recomputed only when one of its three inputs changes. Any one of a lifecycle pause, a hold
    // on the pager, or a back or close press pauses the timer, and progress is kept so the story
    // resumes where it stopped.
    val isPaused = remember(isPausedByNavigation, isLeftButtonPressed.value, isCenterButtonPressed.value) {
        isLeftButtonPressed.value || isPausedByNavigation || isCenterButtonPressed.value
    }
    val progress = remember { mutableFloatStateOf(0f) }
    val isFinished = remember { mutableStateOf(false) }

    fun retreatStory() {
        // Clamps at the first story: from index 1 or 0 the result is 0, so going back on the first
        // story restarts it instead of leaving the range.
        currentIndex.intValue = (currentIndex.intValue - 1).takeIf { it > 0 } ?: 0
        progress.floatValue = 0f
        animateStoryChange(coroutineScope, currentIndex.intValue, model.stories.size, pagerState)
    }

    fun advanceOrFinish() {
        // With three stories, index 1 moves to 2, while index 2 is the last and finishes instead.
        if (currentIndex.intValue + 1 < model.stories.size) {
            currentIndex.intValue += 1
            progress.floatValue = 0f
            animateStoryChange(coroutineScope, currentIndex.intValue, model.stories.size, pagerState)
        } else {
            // Setting this changes a key of the LaunchedEffect below, so the progress loop is
            // cancelled and its restart exits at once.
            isFinished.value = true
            onFinish()
        }
    }

    BackHandler(enabled = true) {
        // Back does not close the stories directly; it pauses the timer and hands the current
        // index to the caller.
        isCenterButtonPressed.value = true
        onSegmentSelected(currentIndex.intValue)
    }

    ComposeOnPause {
        isPausedByNavigation = true
    }
    ComposeOnResume {
        isPausedByNavigation = false
    }

    // Keyed on pause and finish state, so any change to either cancels the running loop and starts
    // a new one, which only runs while unpaused and unfinished.
    LaunchedEffect(isPaused, isFinished.value) {
        while (isActive && !isPaused && !isFinished.value) {
            if (progress.floatValue >= 1f) {
                // The short wait lets the full bar show before advanceOrFinish resets progress to
                // 0 for the next story.
                delay(100)
                advanceOrFinish()
            } else {
                if (currentIndex.intValue < model.stories.size) {
                    // Each step adds 1% and waits one hundredth of the story's duration, so a
                    // 5-second story waits 50 ms per step and fills in about 100 steps, roughly 5
                    // seconds.
                    progress.floatValue += 0.01f
                    delay((model.stories[currentIndex.intValue].durationInSeconds * 1000L) / 100)
                }
            }

        }
    }

    StoriesMoleculeBody(pagerState = pagerState,
        model = model,
        currentIndex = currentIndex.intValue,
        progress = progress.floatValue,
        withInsetsPadding = withInsetsPadding,
        onHoldChanged = { isLeftButtonPressed.value = it },
        onSegmentPress = {
            isCenterButtonPressed.value = true
            onSegmentSelected(currentIndex.intValue)
        },
        onPreviousAction = {
            retreatStory()
        },
        onNextAction = {
            advanceOrFinish()
        })
}

private fun animateStoryChange(coroutineScope: CoroutineScope,
                               page: Int,
                               pageCount: Int,
                               pagerState: PagerState) {
    // The scroll animation suspends, so it runs in the composition-bound scope; the caller has
    // already updated index and progress, so that state changes immediately and the pager catches
    // up.
    coroutineScope.launch {
        if (page < pageCount || page >= 0) {
            pagerState.animateScrollToPage(page)
        }
    }
}

@Composable
private fun StoriesMoleculeBody(pagerState: PagerState,
                                model: StoriesMoleculeModel,
                                currentIndex: Int,
                                progress: Float,
                                withInsetsPadding: Boolean,
                                onHoldChanged: (Boolean) -> Unit,
                                onSegmentPress: () -> Unit,
                                onPreviousAction: () -> Unit,
                                onNextAction: () -> Unit) {

    // The column is declared after the pager, so the indicators and title are drawn over the story
    // content.
    Box(modifier = Modifier.fillMaxSize()) {
        StoriesPager(pagerState,
            { onHoldChanged(it) },
            { onPreviousAction() },
            { onNextAction() }) { page ->
            model.stories[page].content()
        }
        Column(modifier = Modifier.conditional(withInsetsPadding, { Modifier.statusBarsPadding() })) {
            IndicatorsBar(model, currentIndex = currentIndex, progress = progress)
            // The title follows currentIndex rather than the pager's settled page, so it changes
            // before the scroll animation ends.
            TitleBar(model.stories[currentIndex].title, model.icon) { onSegmentPress() }
        }
    }
}

@Composable
private fun TitleBar(title: String,
                     icon: Int,
                     onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding),
    ) {

        Row(modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically)
            .padding(horizontal = Dimens.iconPadding)
            .padding(top = Dimens.itemSpacing)) {
            IconAtom(
                iconRes = icon,
                color = StateColor.FillInverse
            )
            LabelAtom(
                title,
                style = LabelStyle.LabelStyleL,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.contentPadding)
                    .align(Alignment.CenterVertically)
                    .testTag("lblStoriesTitle"),
                color = StateColor.TextInverse,
            )
        }
        // The close tap goes to onSegmentPress, which pauses the timer and reports the index
        // rather than finishing.
        IconButton(
            onClick = { onClose() },
            modifier = Modifier.testTag("btnStoriesClose"),
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }

    }
}

@Composable
private fun IndicatorsBar(model: StoriesMoleculeModel,
                          currentIndex: Int,
                          progress: Float){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.indicatorsHorizontalPadding)
            .padding(top = Dimens.indicatorsTopPadding, bottom = Dimens.contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        val spacing = Dimens.itemSpacing
        // The leading spacer is padded by the same spacing value that is passed to the indicator.
        Spacer(modifier = Modifier.padding(spacing))
        // Receives the story count, the current index and the 0 to 1 progress, which
        // StoriesMolecule updates on each loop step.
        StoryIndicatorAtom(model.stories.size, currentIndex, progress, StateColor.FillInverse, spacing)
    }
}
