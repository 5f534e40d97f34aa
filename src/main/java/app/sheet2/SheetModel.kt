/*
 * Defines the fixed set of bottom sheets as singleton objects. Each carries a prebuilt
 * SoftwareUpdateBottomSheetUiModel with string resource ids from ResourceIds, test tags, and the
 * action each button sends. Callers pick a sheet by its object and read uiModel. No sheet sets
 * descriptionParam, so it stays null in every sheet.
 */
package app.sheet2

import app.di5.ResourceIds
import app.setup.action.ChargerAction
import app.setup.action.DeviceStateAction
import app.setup.action.WifiStateAction
import app.uikit.compose.TestTag

/**
 * The private constructor lets only the objects nested here extend SheetModel, so a when over it
 * can be exhaustive. WifiStateAction and DeviceStateAction values go into ButtonUiModel's
 * ChargerAction field, so those types must be ChargerAction subtypes.
 */
sealed class SheetModel private constructor(open val uiModel: SoftwareUpdateBottomSheetUiModel) {

	object ActionRequiredSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.actionRequiredTitle,
			description = ResourceIds.actionRequiredDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.restartCharger,
				testTag = TestTag.empty,
				action = ChargerAction.OnRestartCharger
			),
			secondaryButtonModel = ButtonUiModel(
				title = ResourceIds.cancel,
				testTag = TestTag.empty,
				action = WifiStateAction.WifiConnectingState
			),
			testTag = TestTag.empty
		)
	)

	/**
	 * This is the only sheet with a null secondary button, so whatever renders these models must
	 * handle a single-button layout.
	 */
	object SingleButtonSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.singleButtonSheetTitle,
			description = ResourceIds.singleButtonSheetDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.confirm,
				testTag = TestTag.empty,
				action = WifiStateAction.WifiConnectedState
			),
			secondaryButtonModel = null,
			testTag = TestTag.empty
		)
	)

	/**
	 * The primary button sends DeviceStateAction.ConnectedState and cancel sends
	 * WifiConnectingState. The buttons and the sheet carry named test tags for UI tests.
	 */
	object ConnectionLostSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.connectionLostTitle,
			description = ResourceIds.connectionLostDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.reconnect,
				testTag = TestTag("btnReconnect"),
				action = DeviceStateAction.ConnectedState
			),
			secondaryButtonModel = ButtonUiModel(
				title = ResourceIds.cancelReconnect,
				testTag = TestTag("btnCancelReconnect"),
				action = WifiStateAction.WifiConnectingState
			),
			testTag = TestTag("mdlConnectionLost")
		)
	)

	/**
	 * Continuing sends WifiConnectingState, while cancelling the download sends WifiScanState.
	 */
	object DownloadLeaveSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.leaveDownloadTitle,
			description = ResourceIds.leaveDownloadDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.continueDownload,
				testTag = TestTag("btnContinueDownload"),
				action = WifiStateAction.WifiConnectingState
			),
			secondaryButtonModel = ButtonUiModel(
				title = ResourceIds.cancelDownload,
				testTag = TestTag("btnCancelDownload"),
				action = WifiStateAction.WifiScanState
			),
			testTag = TestTag("mdlLeaveDownload")
		)
	)

	/**
	 * This sheet and WifiDisabledSheet both send OnGoToWifiSettings from the primary button. Each
	 * passes its own WifiSettingsOrigin, HOTSPOT_UNAVAILABLE here.
	 */
	object HotspotUnavailableSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.hotspotUnavailableTitle,
			description = ResourceIds.hotspotUnavailableDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.goToWifiSettings,
				testTag = TestTag.empty,
				action = WifiStateAction.OnGoToWifiSettings(WifiStateAction.OnGoToWifiSettings.WifiSettingsOrigin.HOTSPOT_UNAVAILABLE)
			),
			secondaryButtonModel = ButtonUiModel(
				title = ResourceIds.cancel,
				testTag = TestTag.empty,
				action = WifiStateAction.WifiConnectingState
			),
			testTag = TestTag.empty
		)
	)

	object WifiDisabledSheet : SheetModel(
		uiModel = SoftwareUpdateBottomSheetUiModel(
			title = ResourceIds.wifiDisabledTitle,
			description = ResourceIds.wifiDisabledDescription,
			primaryButtonModel = ButtonUiModel(
				title = ResourceIds.goToWifiSettings,
				testTag = TestTag.empty,
				action = WifiStateAction.OnGoToWifiSettings(WifiStateAction.OnGoToWifiSettings.WifiSettingsOrigin.WIFI_DISABLED)
			),
			secondaryButtonModel = ButtonUiModel(
				title = ResourceIds.dismiss,
				testTag = TestTag.empty,
				action = WifiStateAction.WifiConnectingState
			),
			testTag = TestTag.empty
		)
	)

	companion object
}
