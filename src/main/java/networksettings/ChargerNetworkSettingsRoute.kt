package networksettings

import app.nav.route.NavParams

// Route without navigation arguments
internal object ChargerNetworkSettingsRoute : NavParams("charger_network_settings")
