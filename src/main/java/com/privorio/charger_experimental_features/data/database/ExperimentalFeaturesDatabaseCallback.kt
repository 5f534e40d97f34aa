package com.privorio.charger_experimental_features.data.database

import S2.a_2

/**
 * Private, so only code in this file can refer to this callback type.
 */
private class ExperimentalFeaturesDatabaseCallback : a_2
