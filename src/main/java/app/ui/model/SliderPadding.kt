package app.ui.model

import androidx.compose.runtime.Composable
import app.theme.Dimens

/** Horizontal inset of the slider, in dp: half the thumb width. */
@Composable
fun sliderHorizontalPadding(): Int = Dimens.thumbWidth.value.toInt() / 2
