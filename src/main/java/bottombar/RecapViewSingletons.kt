/*
 * Holds two fixed composable item lambdas for a lazy list, kept in an object so each instance is
 * created once. lambda-1 shows the recap description, and lambda-2 shows the recap header padded
 * horizontally.
 */
package bottombar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import localization.R
import app.theme.Dimens

internal object RecapViewSingletons {
	val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
		ScreenDescriptionLabel(text = stringResource(R.string.recap_description))
	}
	val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
		SectionHeader(textResId = R.string.recap_header, modifier = Modifier.padding(horizontal = Dimens.spacingDefault))
	}
}
