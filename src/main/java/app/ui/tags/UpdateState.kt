/*
 * Models each screen of a software update flow as an immutable state value that carries the target
 * version, the update method (SymeToType) and ready-made UI descriptions built from string and
 * drawable resource ids. Each state fills its header, steps, card and button through constructor
 * defaults, and several of those defaults are chosen from symeToMethod or embed latestVersion. The
 * companion objects hold extension functions that return copy() results with a changed card, step
 * or button, so a caller builds a state once and then chains these calls as the flow advances.
 * Because copy() never re-runs defaults, changing the version or method means building a new
 * instance. The two methods at the end let callers test the current state without matching on
 * every subtype.
 */
package app.ui.tags

import androidx.annotation.StringRes
import app.obtarex.SymeToType
import app.di5.ResourceIds
import app.drawables.DrawableRes
import app.setup.action.ChargerAction
import app.setup.action.ConnectionStateAction
import app.setup.action.DeviceStateAction
import app.setup.action.WifiStateAction
import app.ui2.ButtonUi
import app.ui2.ChargerOnlineWarningUi
import app.ui2.HeaderUi
import app.ui2.InstallState
import app.ui2.SoftwareUpdateCardUi
import app.ui2.SoftwareUpdateStatus
import app.ui2.StepType
import app.ui2.StepUi
import app.ui2.SubsectionPoint
import app.ui2.TroubleShootingWarningUi
import app.uikit.compose.TestTag
import app.util5.immutableListOf
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

/**
 * Sealed class during the update flow
 */
sealed class UpdateState(
    open val latestVersion: String,
    open val symeToMethod: SymeToType,
) : ViewState {

    /**
     * State shown while the version check runs: the header has no title, subtitle or version, and
     * only the message resource id carries text; latestVersion is still required, though nothing
     * in this class reads it.
     */
    data class CheckingForUpdate(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        val headerUi: HeaderUi = HeaderUi(
            title = null,
            subtitle = null,
            softwareVersion = null,
        ),
        @StringRes val message: Int = ResourceIds.checkingForUpdateMessage,
    ) : UpdateState(latestVersion, symeToMethod)

    /**
     * Base for the screens that show a header, a list of subsection points, a software update card
     * and an optional button. Subclasses override every property, so reads go through the subclass
     * values; the null buttonUi that some of them pass up is only stored in this class's own
     * backing field and is not what callers get from buttonUi. Of the states here, only
     * SoftwareDownloadState gives subsectionDescription a non-null value.
     */
    sealed class ConnectState(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        open val headerUi: HeaderUi,
        open val subsectionPoints: ImmutableList<SubsectionPoint>,
        @get:StringRes open val subsectionDescription: Int? = null,
        open val softwareUpdateCardUi: SoftwareUpdateCardUi?,
        open val buttonUi: ButtonUi? = null,
    ) : UpdateState(latestVersion, symeToMethod) {

        /**
         * Defaults can read latestVersion because it is declared earlier in this constructor.
         * copy() does not re-run defaults, so copy(latestVersion = "x") keeps the card's old
         * versionValue unless the card is copied as well. The same holds for every state below
         * that derives UI from latestVersion or symeToMethod.
         */
        data class ConnectToCharger(
            override val latestVersion: String,
            override val symeToMethod: SymeToType,
            override val headerUi: HeaderUi = HeaderUi(
                title = ResourceIds.connectStepTitle,
                subtitle = ResourceIds.connectToChargerDescription,
                softwareVersion = null,
            ),
            override val subsectionPoints: ImmutableList<SubsectionPoint> = immutableListOf(
                SubsectionPoint(
                    icon = DrawableRes.connectFirstPointIcon,
                    description = ResourceIds.connectFirstPointDescription,
                ),
                SubsectionPoint(
                    icon = DrawableRes.connectSecondPointIcon,
                    description = ResourceIds.connectSecondPointDescription,
                ),
                SubsectionPoint(
                    icon = DrawableRes.connectThirdPointIcon,
                    description = ResourceIds.connectThirdPointDescription,
                ),
            ),
            override val softwareUpdateCardUi: SoftwareUpdateCardUi = SoftwareUpdateCardUi(
                title = ResourceIds.softwareUpdateCardTitle,
                subtitle = ResourceIds.softwareUpdateCardVersion,
                softwareVersion = latestVersion,
                viewAction = null,
                state = InstallState.Success(TestTag("icnDownloadSuccess")),
                testTag = InstallUpdateTags.installContext,
            ),
            override val buttonUi: ButtonUi = ButtonUi(
                title = ResourceIds.connectButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = DeviceStateAction.PairingState,
                testTag = TestTag("btnConnect"),
            ),
        ) : ConnectState(latestVersion, symeToMethod, headerUi, subsectionPoints, null, softwareUpdateCardUi, buttonUi)

        /**
         * Download screens share one header, the same three points and a download subsection
         * description through defaults. Each subclass below passes only its version, method, card
         * and button, so these defaults always apply to them. The card has no default and must be
         * given, which ties each download card to its concrete state.
         */
        sealed class SoftwareDownloadState(
            override val latestVersion: String,
            override val symeToMethod: SymeToType,
            override val headerUi: HeaderUi = HeaderUi(
                title = ResourceIds.downloadStepTitle,
                subtitle = ResourceIds.downloadStepSubtitle,
                softwareVersion = null,
            ),
            override val subsectionPoints: ImmutableList<SubsectionPoint> = immutableListOf(
                SubsectionPoint(
                    icon = DrawableRes.connectFirstPointIcon,
                    description = ResourceIds.connectFirstPointDescription,
                ),
                SubsectionPoint(
                    icon = DrawableRes.downloadSecondPointIcon,
                    description = ResourceIds.downloadSecondPointDescription,
                ),
                SubsectionPoint(
                    icon = DrawableRes.downloadThirdPointIcon,
                    description = ResourceIds.downloadThirdPointDescription,
                ),
            ),
            @StringRes override val subsectionDescription: Int = ResourceIds.downloadSubsectionDescription,
            override val softwareUpdateCardUi: SoftwareUpdateCardUi,
            override val buttonUi: ButtonUi? = null,
        ) : ConnectState(
            latestVersion = latestVersion,
            symeToMethod = symeToMethod,
            headerUi = headerUi,
            subsectionPoints = subsectionPoints,
            subsectionDescription = subsectionDescription,
            softwareUpdateCardUi = softwareUpdateCardUi,
            buttonUi = null,
        ) {

            // Equality and copy() for this data class cover only latestVersion and
            // symeToMethod. The card and the disabled button are fixed by those two values,
            // so two instances with the same pair are equal.
            data class DownloadingInProgress(
                override val latestVersion: String,
                override val symeToMethod: SymeToType,
            ) : SoftwareDownloadState(
                latestVersion = latestVersion,
                symeToMethod = symeToMethod,
                softwareUpdateCardUi = SoftwareUpdateCardUi(
                    title = ResourceIds.softwareUpdateCardTitle,
                    subtitle = ResourceIds.softwareUpdateCardVersion,
                    softwareVersion = latestVersion,
                    viewAction = null,
                    state = InstallState.Downloading(testTag = TestTag("icnDownloadProgress")),
                    testTag = TestTag("ctxDownloadUpdate"),
                ),
                buttonUi = ButtonUi(
                    title = ResourceIds.downloadUpdateButtonTitle,
                    state = ButtonUi.ButtonState.DISABLED,
                    action = ConnectionStateAction.DisconnectedState,
                    testTag = TestTag("btnDownloadUpdate"),
                ),
            )

            // The card starts in Initial and the button is enabled. Card viewAction and button
            // action are both ConnectionStateAction.FailedState, so either control carries the
            // same action.
            data class StartSoftwareDownload(
                override val latestVersion: String,
                override val symeToMethod: SymeToType,
            ) : SoftwareDownloadState(
                latestVersion = latestVersion,
                symeToMethod = symeToMethod,
                softwareUpdateCardUi = SoftwareUpdateCardUi(
                    title = ResourceIds.softwareUpdateCardTitle,
                    subtitle = ResourceIds.softwareUpdateCardVersion,
                    softwareVersion = latestVersion,
                    viewAction = ConnectionStateAction.FailedState,
                    state = InstallState.Initial(testTag = TestTag("btnDownloadUpdate")),
                    testTag = TestTag("ctxDownloadUpdate"),
                ),
                buttonUi = ButtonUi(
                    title = ResourceIds.downloadUpdateButtonTitle,
                    state = ButtonUi.ButtonState.ENABLED,
                    action = ConnectionStateAction.FailedState,
                    testTag = TestTag("btnDownloadUpdate"),
                ),
            )

            // The card is in Error and the enabled button switches to the retry title. Card and
            // button both carry ConnectionStateAction.DisconnectedState, the same action
            // DownloadingInProgress gives its disabled button.
            data class Error(
                override val latestVersion: String,
                override val symeToMethod: SymeToType,
            ) : SoftwareDownloadState(
                latestVersion = latestVersion,
                symeToMethod = symeToMethod,
                softwareUpdateCardUi = SoftwareUpdateCardUi(
                    title = ResourceIds.softwareUpdateCardTitle,
                    subtitle = ResourceIds.softwareUpdateCardVersion,
                    softwareVersion = latestVersion,
                    viewAction = ConnectionStateAction.DisconnectedState,
                    state = InstallState.Error(testTag = TestTag("btnRetryDownloadUpdate")),
                    testTag = TestTag("ctxDownloadUpdate"),
                ),
                buttonUi = ButtonUi(
                    title = ResourceIds.retryButtonTitle,
                    state = ButtonUi.ButtonState.ENABLED,
                    action = ConnectionStateAction.DisconnectedState,
                    testTag = TestTag("btnRetryDownloadUpdate"),
                ),
            )
        }

        /**
         * Screen that connects and installs in one step. By default the card is in Initial, and
         * both it and the enabled button carry ChargerAction.OnInstallUpdateAction, with
         * isInstallationFinished false. The companion's with* functions move the card through
         * connecting, sending, finishing and completed states while latestVersion, symeToMethod,
         * header and points stay unchanged. isInstallationFinished becomes true only through
         * withInstallationFinished or an explicit constructor or copy argument.
         */
        data class ConnectAndInstall(
            override val latestVersion: String,
            override val symeToMethod: SymeToType,
            override val headerUi: HeaderUi = HeaderUi(
                title = ResourceIds.connectAndInstallTitle,
                subtitle = ResourceIds.connectAndInstallDescription,
                softwareVersion = null,
            ),
            override val subsectionPoints: ImmutableList<SubsectionPoint> = ConnectAndInstallSteps.createDefaultSubsectionPoints(),
            override val softwareUpdateCardUi: SoftwareUpdateCardUi = SoftwareUpdateCardUi(
                title = ResourceIds.softwareUpdateCardTitle,
                subtitle = ResourceIds.softwareUpdateCardVersion,
                softwareVersion = latestVersion,
                viewAction = ChargerAction.OnInstallUpdateAction,
                state = InstallState.Initial(testTag = InstallUpdateTags.installButton),
                testTag = InstallUpdateTags.installContext,
            ),
            override val buttonUi: ButtonUi = ButtonUi(
                title = ResourceIds.connectAndInstallButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = ChargerAction.OnInstallUpdateAction,
                testTag = InstallUpdateTags.installButton,
            ),
            val isInstallationFinished: Boolean = false,
        ) : ConnectState(
            latestVersion = latestVersion,
            symeToMethod = symeToMethod,
            headerUi = headerUi,
            subsectionPoints = subsectionPoints,
            subsectionDescription = null,
            softwareUpdateCardUi = softwareUpdateCardUi,
            buttonUi = null,
        ) {

            // Every extension here returns a new ConnectAndInstall and leaves the receiver
            // untouched. Since copy() keeps every field it does not name, titles and flags set by
            // one call survive the next one. For example, withConnectStarted sets the retry title,
            // and a later withInstallProgress only disables the button, so the retry title stays.
            companion object ConnectAndInstallSteps {
                /**
                 * This stays private yet works as a constructor default above, because a class may
                 * read its companion's private members. Each call builds a new list: the connect
                 * flow's second and third points, followed by the install point.
                 */
                private fun createDefaultSubsectionPoints() = immutableListOf(
                    SubsectionPoint(
                        icon = DrawableRes.connectSecondPointIcon,
                        description = ResourceIds.connectSecondPointDescription,
                    ),
                    SubsectionPoint(
                        icon = DrawableRes.connectThirdPointIcon,
                        description = ResourceIds.connectThirdPointDescription,
                    ),
                    SubsectionPoint(
                        icon = DrawableRes.installPointIcon,
                        description = ResourceIds.installPointDescription,
                    ),
                )

                /**
                 * Resets the card to Initial with the install action and the install button tag.
                 * buttonUi is left as it is, so a button disabled by an earlier with* call stays
                 * disabled after this.
                 */
                fun ConnectAndInstall.withDownloadPending() = copy(
                    softwareUpdateCardUi = this.softwareUpdateCardUi.copy(
                        viewAction = ChargerAction.OnInstallUpdateAction,
                        state = InstallState.Initial(InstallUpdateTags.installButton),
                    )
                )

                /**
                 * The card shows Connecting with the connecting description and no viewAction. The
                 * button is disabled, while its title, action and tag keep their previous values.
                 */
                fun ConnectAndInstall.withConnectPending() = copy(
                    softwareUpdateCardUi = softwareUpdateCardUi.copy(
                        viewAction = null,
                        state = InstallState.Connecting(
                            description = ResourceIds.connectingDescription,
                            testTag = InstallUpdateTags.installProgressIcon,
                        ),
                    ),
                    buttonUi = buttonUi.copy(
                        state = ButtonUi.ButtonState.DISABLED,
                    ),
                )

                /**
                 * Same shape as withConnectPending; installPendingDescription is the only
                 * difference.
                 */
                fun ConnectAndInstall.withInstallPending() =
                    copy(
                        softwareUpdateCardUi = this.softwareUpdateCardUi.copy(
                            viewAction = null,
                            state = InstallState.Connecting(
                                description = ResourceIds.installPendingDescription,
                                testTag = InstallUpdateTags.installProgressIcon,
                            ),
                        ),
                        buttonUi = buttonUi.copy(
                            state = ButtonUi.ButtonState.DISABLED,
                        ),
                    )

                /**
                 * The card switches to InstallationCompleted and isInstallationFinished becomes
                 * true, which makes isInstallationDone() return true for the result; the button is
                 * disabled. Later with* calls keep the flag at true, since none of them names it.
                 */
                fun ConnectAndInstall.withInstallationFinished() =
                    copy(
                        softwareUpdateCardUi = softwareUpdateCardUi.copy(
                            viewAction = null,
                            state = InstallState.InstallationCompleted(
                                description = ResourceIds.installationCompletedDescription,
                                testTag = InstallUpdateTags.installSuccessIcon,
                            ),
                        ),
                        isInstallationFinished = true,
                        buttonUi = buttonUi.copy(
                            state = ButtonUi.ButtonState.DISABLED,
                        ),
                    )

                /**
                 * Sets InstallationFinishing with installationFinishingDescription and a disabled
                 * button, the same card and button shape as the pending states.
                 * isInstallationFinished is not changed.
                 */
                fun ConnectAndInstall.withInstallFailed() =
                    copy(
                        softwareUpdateCardUi = softwareUpdateCardUi.copy(
                            viewAction = null,
                            state = InstallState.InstallationFinishing(
                                description = ResourceIds.installationFinishingDescription,
                                testTag = InstallUpdateTags.installProgressIcon,
                            ),
                        ),
                        buttonUi = buttonUi.copy(
                            state = ButtonUi.ButtonState.DISABLED,
                        ),
                    )

                /**
                 * The card moves to Error, with the retry tag and the install action back on it.
                 * The button is re-enabled with the retry title and retry tag. Its action stays
                 * whatever buttonUi already held, which is OnInstallUpdateAction for a state built
                 * with defaults.
                 */
                fun ConnectAndInstall.withConnectStarted() =
                    copy(
                        softwareUpdateCardUi = softwareUpdateCardUi.copy(
                            viewAction = ChargerAction.OnInstallUpdateAction,
                            state = InstallState.Error(InstallUpdateTags.retryInstallButton),
                        ),
                        buttonUi = buttonUi.copy(
                            title = ResourceIds.retryInstallButtonTitle,
                            state = ButtonUi.ButtonState.ENABLED,
                            testTag = InstallUpdateTags.retryInstallButton,
                        ),
                    )

                /**
                 * progress is copied into SendingFile as given, with no range check, so the caller
                 * decides its scale. For example, withInstallProgress(42) yields
                 * SendingFile(progress = 42) and a disabled button.
                 */
                fun ConnectAndInstall.withInstallProgress(progress: Int) =
                    copy(
                        softwareUpdateCardUi = softwareUpdateCardUi.copy(
                            viewAction = null,
                            state = InstallState.SendingFile(
                                description = ResourceIds.sendingFileDescription,
                                progress = progress,
                                testTag = InstallUpdateTags.installProgressIcon,
                            ),
                        ),
                        buttonUi = buttonUi.copy(
                            state = ButtonUi.ButtonState.DISABLED,
                        ),
                    )
            }
        }

        /**
         * The header description and the subsection points are chosen from symeToMethod
         * when the object is built. copy(symeToMethod = ...) keeps the old header and
         * points, so switching methods needs a new Install.
         */
        data class Install(
            override val latestVersion: String,
            override val symeToMethod: SymeToType,
            override val headerUi: HeaderUi = HeaderUi(
                title = ResourceIds.installStepTitle,
                subtitle = InstallSteps.buildSubsectionDescription(symeToMethod),
                softwareVersion = null,
            ),
            override val subsectionPoints: ImmutableList<SubsectionPoint> = InstallSteps.buildSubsectionPoints(symeToMethod),
            override val softwareUpdateCardUi: SoftwareUpdateCardUi = SoftwareUpdateCardUi(
                title = ResourceIds.softwareUpdateCardTitle,
                subtitle = ResourceIds.softwareUpdateCardVersion,
                softwareVersion = latestVersion,
                viewAction = ChargerAction.OnInstallUpdateAction,
                state = InstallState.Initial(testTag = InstallUpdateTags.installButton),
                testTag = InstallUpdateTags.installContext,
            ),
            override val buttonUi: ButtonUi = ButtonUi(
                title = ResourceIds.installButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = ChargerAction.OnInstallUpdateAction,
                testTag = InstallUpdateTags.installButton,
            ),
            val isInstallationFinished: Boolean = false,
        ) : ConnectState(
            latestVersion = latestVersion,
            symeToMethod = symeToMethod,
            headerUi = headerUi,
            subsectionPoints = subsectionPoints,
            softwareUpdateCardUi = softwareUpdateCardUi,
            buttonUi = null,
        ) {

            // The when lists both SymeToType values with no else. Adding a type fails to
            // compile until this function and buildSubsectionDescription both handle it.
            companion object InstallSteps {
                /**
                 * Runs only as the constructor default, so the list reflects the method given at
                 * construction; passing subsectionPoints explicitly skips it.
                 */
                private fun buildSubsectionPoints(symeToMethod: SymeToType) = when (symeToMethod) {
                    // Hotspot points: the connect first point, the install point, then the connect
                    // third icon paired with installLastPointDescription instead of its usual
                    // description.
                    SymeToType.HOTSPOT -> immutableListOf(
                        SubsectionPoint(
                            icon = DrawableRes.connectFirstPointIcon,
                            description = ResourceIds.connectFirstPointDescription,
                        ),
                        SubsectionPoint(
                            icon = DrawableRes.installPointIcon,
                            description = ResourceIds.installPointDescription,
                        ),
                        SubsectionPoint(
                            icon = DrawableRes.connectThirdPointIcon,
                            description = ResourceIds.installLastPointDescription,
                        ),
                    )

                    // An empty list rather than null, so readers of subsectionPoints get zero
                    // items for this method.
                    SymeToType.CHARGER_INTERNAL -> immutableListOf()
                }

                /**
                 * The result is used as the header subtitle. Install never passes
                 * subsectionDescription, so that property stays at ConnectState's null default.
                 */
                @StringRes
                private fun buildSubsectionDescription(symeToMethod: SymeToType) = when (symeToMethod) {
                    SymeToType.HOTSPOT -> ResourceIds.installHotspotDescription
                    SymeToType.CHARGER_INTERNAL -> ResourceIds.installInternalDescription
                }

                /**
                 * Resets the card to Initial with the install action and install tag. Like
                 * ConnectAndInstall.withDownloadPending, it does not touch buttonUi, so a disabled
                 * button stays disabled.
                 */
                fun Install.withDefaultState() = copy(
                    softwareUpdateCardUi = this.softwareUpdateCardUi.copy(
                        viewAction = ChargerAction.OnInstallUpdateAction,
                        state = InstallState.Initial(InstallUpdateTags.installButton),
                    )
                )

                /**
                 * Maps the status to one of two descriptions and puts it, together with progress,
                 * into an Installing card, then disables the button. The when is an expression
                 * with no else, so every SoftwareUpdateStatus value has to be listed here for this
                 * to compile.
                 */
                fun Install.withInstallState(state: SoftwareUpdateStatus, progress: Int): Install {
                    // For example, withInstallState(SoftwareUpdateStatus.SENDING_FILE, 30) gives
                    // installPreparingDescription with progress 30, while INSTALLING or INSTALLED
                    // gives installingDescription. IDLE, CONNECTING and SENDING_FILE share one
                    // description.
                    val description = when (state) {
                        SoftwareUpdateStatus.IDLE -> ResourceIds.installPreparingDescription
                        SoftwareUpdateStatus.CONNECTING -> ResourceIds.installPreparingDescription
                        SoftwareUpdateStatus.SENDING_FILE -> ResourceIds.installPreparingDescription
                        SoftwareUpdateStatus.INSTALLING -> ResourceIds.installingDescription
                        SoftwareUpdateStatus.INSTALLED -> ResourceIds.installingDescription
                    }

                    // progress is stored unchecked, as in ConnectAndInstall.withInstallProgress.
                    // viewAction is cleared, so the card carries no action while installing.
                    return copy(
                        softwareUpdateCardUi = this.softwareUpdateCardUi.copy(
                            viewAction = null,
                            state = InstallState.Installing(
                                description = description,
                                progress = progress,
                                testTag = InstallUpdateTags.installProgressIcon,
                            ),
                        ),
                        buttonUi = buttonUi.copy(
                            state = ButtonUi.ButtonState.DISABLED,
                        ),
                    )
                }

                /**
                 * Same card and button as ConnectAndInstall.withConnectStarted, except that the
                 * button title comes from retryButtonTitle rather than retryInstallButtonTitle.
                 */
                fun Install.withInstallReady() = copy(
                    softwareUpdateCardUi = this.softwareUpdateCardUi.copy(
                        viewAction = ChargerAction.OnInstallUpdateAction,
                        state = InstallState.Error(InstallUpdateTags.retryInstallButton),
                    ),
                    buttonUi = buttonUi.copy(
                        title = ResourceIds.retryButtonTitle,
                        state = ButtonUi.ButtonState.ENABLED,
                        testTag = InstallUpdateTags.retryInstallButton,
                    ),
                )

                /**
                 * The card becomes Success rather than InstallationCompleted as in
                 * ConnectAndInstall. isInstallationFinished turns true, so isInstallationDone()
                 * reports true for the result.
                 */
                fun Install.withInstallationFinished() = copy(
                    softwareUpdateCardUi = softwareUpdateCardUi.copy(
                        viewAction = null,
                        state = InstallState.Success(
                            testTag = InstallUpdateTags.installSuccessIcon,
                        ),
                    ),
                    buttonUi = buttonUi.copy(
                        state = ButtonUi.ButtonState.DISABLED,
                    ),
                    isInstallationFinished = true,
                )
            }
        }
    }

    /**
     * connectToChargerStep and installStepUi are built from symeToMethod only at
     * construction, so a copy with another method keeps the old steps. buttonUi stays null until
     * one of the with* extensions sets it.
     */
    data class HowItWorks(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        val headerUi: HeaderUi = HeaderUi(
            title = ResourceIds.updateAvailableTitle,
            subtitle = ResourceIds.updateAvailableDescription,
            softwareVersion = latestVersion,
        ),
        val downloadFileStep: StepUi = StepUi(
            title = ResourceIds.downloadStepTitle,
            subtitle = ResourceIds.downloadStepSubtitle,
            type = StepType.NumberStep(1),
            testTag = TestTag("icnStep1Status"),
        ),
        val connectToChargerStep: StepUi = HowItWorksSteps.buildConnectStep(symeToMethod),
        val installStepUi: StepUi = HowItWorksSteps.buildInstallStep(symeToMethod),
        val buttonUi: ButtonUi? = null,
    ) : UpdateState(latestVersion, symeToMethod) {

        /**
         * Holds the step builders, the step-changing extensions and three shared buttons. All
         * three buttons use continueButtonTitle and differ only in action and test tag. Step
         * numbers depend on the method: HOTSPOT numbers download 1, connect 2 and install 3.
         * CHARGER_INTERNAL numbers connect 1 and install 2; its download step is still built as
         * step 1, but getVisibleSteps leaves it out.
         */
        companion object HowItWorksSteps {
            /**
             * Called once from the constructor default. Each step's test tag follows its number,
             * so NumberStep(2) goes with icnStep2Status.
             */
            private fun buildConnectStep(symeToMethod: SymeToType) = when (symeToMethod) {
                SymeToType.HOTSPOT -> StepUi(
                    title = ResourceIds.connectStepTitle,
                    subtitle = ResourceIds.connectStepHotspotSubtitle,
                    type = StepType.NumberStep(2),
                    testTag = TestTag("icnStep2Status"),
                )
                // Here connect is step 1 and uses the same tag as the download step,
                // icnStep1Status. The two never appear together in getVisibleSteps for this
                // method.
                SymeToType.CHARGER_INTERNAL -> StepUi(
                    title = ResourceIds.connectStepTitle,
                    subtitle = ResourceIds.connectStepInternalSubtitle,
                    type = StepType.NumberStep(1),
                    testTag = TestTag("icnStep1Status"),
                )
            }

            /**
             * The install step takes the number after the connect step: 3 for HOTSPOT and 2 for
             * CHARGER_INTERNAL.
             */
            private fun buildInstallStep(symeToMethod: SymeToType) = when (symeToMethod) {
                SymeToType.HOTSPOT -> StepUi(
                    title = ResourceIds.installStepTitle,
                    subtitle = ResourceIds.installStepHotspotSubtitle,
                    type = StepType.NumberStep(3),
                    testTag = TestTag("icnStep3Status"),
                )
                SymeToType.CHARGER_INTERNAL -> StepUi(
                    title = ResourceIds.installStepTitle,
                    subtitle = ResourceIds.installStepInternalSubtitle,
                    type = StepType.NumberStep(2),
                    testTag = TestTag("icnStep2Status"),
                )
            }

            /**
             * Puts the download step back to number 1 with its original tag, undoing
             * withDownloadStepDone, and sets the start-download button.
             */
            fun HowItWorks.withDownloadStarted(): HowItWorks {
                return copy(
                    downloadFileStep = downloadFileStep.copy(
                        type = StepType.NumberStep(1),
                        testTag = TestTag("icnStep1Status"),
                    ),
                    buttonUi = startDownloadButton,
                )
            }

            /**
             * Replaces the number with a Dot and a Done tag. buttonUi is kept, so the
             * start-download button set by withDownloadStarted remains until another call replaces
             * it.
             */
            fun HowItWorks.withDownloadStepDone() = copy(
                downloadFileStep = downloadFileStep.copy(
                    type = StepType.Dot,
                    testTag = TestTag("icnStep1StatusDone"),
                ),
            )

            /**
             * The only function here that filters steps by method. HOTSPOT returns three steps in
             * download, connect, install order; CHARGER_INTERNAL returns two, connect then
             * install.
             */
            fun HowItWorks.getVisibleSteps(): List<StepUi> {
                return when (symeToMethod) {
                    SymeToType.HOTSPOT -> listOf(downloadFileStep, connectToChargerStep, installStepUi)
                    SymeToType.CHARGER_INTERNAL -> listOf(connectToChargerStep, installStepUi)
                }
            }

            /**
             * Rewrites the connect step with the same title, subtitle, number and tag that
             * buildConnectStep gives for the current method, which undoes withConnectStepDone.
             * Both branches set connectButton. Because this reads symeToMethod at call time, the
             * connect step follows the current method even if the constructed steps came from
             * another one; the install step is left unchanged.
             */
            fun HowItWorks.withConnectStepStarted(): HowItWorks {
                return when (symeToMethod) {
                    SymeToType.HOTSPOT -> copy(
                        connectToChargerStep = connectToChargerStep.copy(
                            title = ResourceIds.connectStepTitle,
                            subtitle = ResourceIds.connectStepHotspotSubtitle,
                            type = StepType.NumberStep(2),
                            testTag = TestTag("icnStep2Status"),
                        ),
                        buttonUi = connectButton,
                    )
                    SymeToType.CHARGER_INTERNAL -> copy(
                        connectToChargerStep = connectToChargerStep.copy(
                            title = ResourceIds.connectStepTitle,
                            subtitle = ResourceIds.connectStepInternalSubtitle,
                            type = StepType.NumberStep(1),
                            testTag = TestTag("icnStep1Status"),
                        ),
                        buttonUi = connectButton,
                    )
                }
            }

            /**
             * Marks the connect step done with a Dot and a Done tag that matches the method's
             * number: icnStep2StatusDone for HOTSPOT and icnStep1StatusDone for CHARGER_INTERNAL.
             * It also sets the install button.
             */
            fun HowItWorks.withConnectStepDone(): HowItWorks {
                return when (symeToMethod) {
                    SymeToType.HOTSPOT -> copy(
                        connectToChargerStep = connectToChargerStep.copy(
                            title = ResourceIds.connectStepTitle,
                            subtitle = ResourceIds.connectStepHotspotSubtitle,
                            type = StepType.Dot,
                            testTag = TestTag("icnStep2StatusDone"),
                        ),
                        buttonUi = installUpdateButton,
                    )

                    SymeToType.CHARGER_INTERNAL -> copy(
                        connectToChargerStep = connectToChargerStep.copy(
                            title = ResourceIds.connectStepTitle,
                            subtitle = ResourceIds.connectStepInternalSubtitle,
                            type = StepType.Dot,
                            testTag = TestTag("icnStep1StatusDone"),
                        ),
                        buttonUi = installUpdateButton,
                    )
                }
            }

            /**
             * A single instance reused by every withDownloadStarted call; it carries
             * OnContinueToDownloadAction.
             */
            private val startDownloadButton = ButtonUi(
                title = ResourceIds.continueButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = ChargerAction.OnContinueToDownloadAction,
                testTag = TestTag("btnStartDownload"),
            )

            /**
             * Set by both branches of withConnectStepStarted; it carries
             * OnContinueToConnectAction.
             */
            private val connectButton = ButtonUi(
                title = ResourceIds.continueButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = ChargerAction.OnContinueToConnectAction,
                testTag = TestTag("btnConnect"),
            )

            /**
             * Set by both branches of withConnectStepDone; it carries OnContinueToInstallAction.
             */
            private val installUpdateButton = ButtonUi(
                title = ResourceIds.continueButtonTitle,
                state = ButtonUi.ButtonState.ENABLED,
                action = ChargerAction.OnContinueToInstallAction,
                testTag = TestTag("btnInstallUpdate"),
            )
        }
    }

    /**
     * State with the update-available header, which shows latestVersion, and a warning that holds
     * only a description. It has no card or button.
     */
    data class UnsupportedHotspotUpdateChargerOnline(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        val headerUi: HeaderUi = HeaderUi(
            title = ResourceIds.updateAvailableTitle,
            subtitle = ResourceIds.updateAvailableDescription,
            softwareVersion = latestVersion,
        ),
        val warningUi: ChargerOnlineWarningUi = ChargerOnlineWarningUi(
            description = ResourceIds.onlineWarningDescription,
        ),
    ) : UpdateState(latestVersion, symeToMethod)

    /**
     * Same header as the online variant, but the warning has a title, a description and a
     * WifiStateAction.WifiErrorState view action.
     */
    data class UnsupportedHotspotUpdateChargerOffline(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        val headerUi: HeaderUi = HeaderUi(
            title = ResourceIds.updateAvailableTitle,
            subtitle = ResourceIds.updateAvailableDescription,
            softwareVersion = latestVersion,
        ),
        val warningUi: TroubleShootingWarningUi = TroubleShootingWarningUi(
            warningTitle = ResourceIds.offlineWarningTitle,
            warningDescription = ResourceIds.offlineWarningDescription,
            viewAction = WifiStateAction.WifiErrorState,
        ),
    ) : UpdateState(latestVersion, symeToMethod)

    /**
     * Final state whose header shows latestVersion under the up-to-date title and description.
     */
    data class UpToDate(
        override val latestVersion: String,
        override val symeToMethod: SymeToType,
        val headerUi: HeaderUi = HeaderUi(
            title = ResourceIds.upToDateTitle,
            subtitle = ResourceIds.upToDateDescription,
            softwareVersion = latestVersion,
        ),
    ) : UpdateState(latestVersion, symeToMethod)

    /**
     * Returns true only for Install and ConnectAndInstall states, including ones already finished.
     * Every other state, CheckingForUpdate included, gives false.
     */
    fun isCheckingOrUnsupported(): Boolean = this is ConnectState.Install || this is ConnectState.ConnectAndInstall
    /**
     * Reads isInstallationFinished from whichever of the two install states this is, and any other
     * state gives false. A value can be at most one of these types, so at most one side can be
     * true.
     */
    fun isInstallationDone(): Boolean {
        // as? yields null for any other type, and ?: turns that null into false.
        val installStart  = (this as? ConnectState.Install)?.isInstallationFinished ?: false
        val connectAndInstall = (this as? ConnectState.ConnectAndInstall)?.isInstallationFinished ?: false
        return installStart || connectAndInstall
    }
}
