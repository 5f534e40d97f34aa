package app.charger.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Contextual message of the design system; the layout follows model.config (see render).
 */
@Composable
fun ContextualMessageMolecule(model: ContextualMessageModel, modifier: Modifier = Modifier) = render(model, modifier)
