package torrinex.animation

/**
 * primaryBranch is nullable, so neither branch need be primary.
 */
data class MultipleEnergyTransferAnimationConfig(
    // Configuration for top branch
    val topBranchConfig: BranchStyle,
    // Configuration for bottom branch
    val bottomBranchConfig: BranchStyle,
    val primaryBranch: BranchPosition?
)
