/*
 * Fixed color sets for drawing a branch: a line color plus optional ball fill and stroke colors,
 * where null ball colors mean no balls are drawn.
 */
package torrinex.animation

import app.theme.StateColor

sealed class BranchStyle(
    val branchColor: StateColor,
    val ballColor: StateColor?,
    val ballStrokeColor: StateColor?
) {

    /**
     * Line and ball fill use the ready color, outlined in the muted charging color.
     */
    object SolidBranch : BranchStyle(
        branchColor = StateColor.FillReady,
        ballColor = StateColor.FillReady,
        ballStrokeColor = StateColor.FillChargingMuted
    )

    /**
     * Same stroke as SolidBranch, but line and balls use the charging highlight.
     */
    object TintedBranch : BranchStyle(
        branchColor = StateColor.FillChargingHighlight,
        ballColor = StateColor.FillChargingHighlight,
        ballStrokeColor = StateColor.FillChargingMuted
    )

    // Branch line only, without balls
    object BareBranch : BranchStyle(
        branchColor = StateColor.FillDisabled,
        ballColor = null,
        ballStrokeColor = null
    )

    // Branch line only, without balls
    object ShadedBranch : BranchStyle(
        branchColor = StateColor.FillPrimaryMuted,
        ballColor = null,
        ballStrokeColor = null
    )
}
