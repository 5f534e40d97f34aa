/*
 * Maps the charger lock state and the lock permission to the top bar lock button. The previous
 * button model decides whether a plain LOCKED or UNLOCKED result gets an accent animation.
 * Transitions show a loading button, and error states show a badge with an error accent. A missing
 * permission, or an unknown or unavailable state, hides the button with NOT_SET.
 */
package app.topbar3

import app.uikit.compose.TestTag
import app.uikit.resources.AppResources.BrandColors
import app.uikit.resources.AppResources.DrawableRes
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.charger.state.LockState as ChargerLockState
import com.privorio.solroria.top_bar.presentation.LockState
import com.privorio.solroria.top_bar.presentation.LockTopBarButtonModel

class TopBarLockButtonStateMapper {
    companion object {
        private val lockedIcon = TestTag("icnTopBarLocked")
        private val unlockedIcon = TestTag("icnTopBarUnlocked")
    }

    fun mapLockState(
        canLockUnlock: Boolean,
        lockState: ChargerLockState?,
        previousState: LockTopBarButtonModel?
    ): LockTopBarButtonModel {
        // Without permission the lock state is not looked at, so the button stays hidden whatever
        // the charger reports.
        if (!canLockUnlock) return notSetState()

        return when (lockState) {
            null -> notSetState()
            ChargerLockState.LOCKING,
            ChargerLockState.UNLOCKING -> transitioningState()
            ChargerLockState.UNLOCKED_WITH_ERROR -> unlockedWithErrorState()
            ChargerLockState.LOCKED -> lockedFromPreviousState(previousState)
            ChargerLockState.LOCKED_WITH_ERROR -> lockedWithErrorState()
            ChargerLockState.UNLOCKED -> unlockedFromPreviousState(previousState)
            ChargerLockState.UNAVAILABLE -> notSetState()
        }
    }

    private fun lockedFromPreviousState(previousState: LockTopBarButtonModel?): LockTopBarButtonModel {
        // The accent plays only when the button was not already locked or hidden: after
        // TRANSITIONING or UNLOCKED it plays, and after LOCKED or NOT_SET it does not. A null
        // previous model gives a null lockState, which is not in the list, so the accent plays
        // then too.
        val animation = if (previousState?.lockState !in listOf(
                LockState.NOT_SET, LockState.LOCKED
            )
        ) {
            BrandColors.lockedAccent
        } else {
            null
        }

        return LockTopBarButtonModel(
            TopBarButtonModel(
                isVisible = true,
                isLoading = false,
                content = TopBarButtonContentModel(
                    image = DrawableRes.locked,
                    animation = animation,
                    testTag = lockedIcon,
                )
            ),
            LockState.LOCKED
        )
    }

    private fun unlockedFromPreviousState(previousState: LockTopBarButtonModel?): LockTopBarButtonModel {
        // Mirrors the locked case: the accent plays unless the previous state was UNLOCKED or
        // NOT_SET.
        val animation = if (previousState?.lockState !in listOf(
                LockState.NOT_SET, LockState.UNLOCKED
            )
        ) {
            BrandColors.unlockedAccent
        } else {
            null
        }

        return LockTopBarButtonModel(
            TopBarButtonModel(
                isVisible = true,
                isLoading = false,
                content = TopBarButtonContentModel(
                    image = DrawableRes.unlocked,
                    animation = animation,
                    testTag = unlockedIcon,
                )
            ),
            LockState.UNLOCKED
        )
    }

    /**
     * Reports UNLOCKED, so a plain UNLOCKED reading right after this one gets no accent.
     */
    private fun unlockedWithErrorState() = LockTopBarButtonModel(
        TopBarButtonModel(
            isVisible = true,
            isLoading = false,
            content = TopBarButtonContentModel(
                image = DrawableRes.unlocked,
                animation = BrandColors.unlockedErrorAccent,
                hasBadge = true
            )
        ),
        LockState.UNLOCKED
    )

    /**
     * Reports LOCKED, so a following plain LOCKED reading plays no accent animation.
     */
    private fun lockedWithErrorState() = LockTopBarButtonModel(
        TopBarButtonModel(
            isVisible = true,
            isLoading = false,
            content = TopBarButtonContentModel(
                image = DrawableRes.locked,
                animation = BrandColors.lockedErrorAccent,
                hasBadge = true
            )
        ),
        LockState.LOCKED
    )

    /**
     * Reports TRANSITIONING, so whichever plain locked or unlocked result follows plays its
     * accent.
     */
    private fun transitioningState() = LockTopBarButtonModel(
        TopBarButtonModel(
            isVisible = true,
            isLoading = true
        ),
        LockState.TRANSITIONING
    )

    private fun notSetState() = LockTopBarButtonModel(
        TopBarButtonModel(
            isVisible = false
        ),
        LockState.NOT_SET
    )
}
