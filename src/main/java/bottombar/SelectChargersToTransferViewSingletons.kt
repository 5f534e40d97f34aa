/*
 * Holds one fixed composable item lambda for a lazy list, kept in an object so the instance is
 * created once and then reused.
 */
package bottombar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import localization.R
import app.theme.Dimens

internal object SelectChargersToTransferViewSingletons {
	/**
	 * Places the charger-selection description with a default-height spacer above it and a
	 * sectionSpacing-height spacer below it.
	 */
	val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
		Spacer(modifier = Modifier.height(Dimens.spacingDefault))
		ScreenDescriptionLabel(text = stringResource(R.string.select_chargers_description))
		Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
	}
}
