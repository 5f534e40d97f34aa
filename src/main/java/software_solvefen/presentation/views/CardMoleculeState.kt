/*
 * Defines four card states; each one passes its test tag up to the sealed parent, which keeps it
 * private.
 */
package software_solvefen.presentation.views

import app.uikit.compose.TestTag

sealed class CardMoleculeState(private val testTag: TestTag) {

    data class Initial(val testTag: TestTag) : CardMoleculeState(testTag)

    data class Loading(val testTag: TestTag) : CardMoleculeState(testTag)

    data class Success(val testTag: TestTag) : CardMoleculeState(testTag)

    data class Error(val testTag: TestTag) : CardMoleculeState(testTag)
}
