/*
 * Accepts a model only when its serial number is numeric and positive and its PUK is non-empty.
 */
package app.torsanor

import app.util5.FeatureUtils

class QuabeTecValidator {

    fun isValid(quabeTecModel: QuabeTecModel): Boolean {
        return quabeTecModel.run {
            serialNumber != null &&
                FeatureUtils.isNumeric(serialNumber) &&
                serialNumber.toLong() > 0 &&
                !puk.isNullOrEmpty()
        }
    }
}
