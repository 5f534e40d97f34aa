/*
 * Shows the warranty disclaimer as a callout, with its title and body read from string resources;
 * the body is wrapped in an AnnotatedString that has no styling spans.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.di5.ResourceIds
import app.ui.molecules.CallOutMolecule

@Composable
internal fun WarrantyDisclaimerView(modifier: Modifier = Modifier) {
    CallOutMolecule(
        stringResource(ResourceIds.warranty_disclaimer_title),
        AnnotatedString(stringResource(ResourceIds.warranty_disclaimer_text)),
        modifier
    )
}
