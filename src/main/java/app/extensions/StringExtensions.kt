package app.extensions

import app.di5.Drawables
import app.di5.ResourceIds

/**
 * Returns true if the string contains a character other than letters,
 * whitespace, '.' and '-'.
 */
fun String.isValidName(): Boolean {
    // Returns true at the first disallowed character, so an empty string gives false.
    this.forEach { char ->
        if (!char.isLetter() && !char.isWhitespace() && char != '.' && char != '-') {
            return true
        }
    }
    return false
}

/**
 * Returns the string resource for this energy unit.
 */
fun String?.getEnergyStringRes(): Int {
    var energyString = ResourceIds.energyUnit
    // A null receiver is allowed here, and the comparison ignores case.
    if (this.equals("kWh", true)) {
        energyString = ResourceIds.energyUnit
    }
    return energyString
}

/**
 * Formats a string in a credit card format, adding a space every four digits
 * */
fun String.formatCardNumber(): String {
    // Spaces are stripped first, then spaces are inserted from the right so earlier indices stay
    // valid. For example, "1234567890123456" becomes "1234 5678 9012 3456", and anything past 16
    // characters stays in the last group.
    this.replace(" ", "").also {
        val builder = StringBuilder(it)
        if (it.length > 12) builder.insert(12, " ")
        if (it.length > 8) builder.insert(8, " ")
        if (it.length > 4) builder.insert(4, " ")
        return builder.toString()
    }
}

/*Check url link*/
fun String.isAlraViaLink(): Boolean {
    // Either host is accepted, and "public-charge" may appear anywhere in the string.
    return (this.startsWith("https://mywallbox.app.link") || this.startsWith("https://mywallbox.test-app.link"))
            && this.contains("public-charge")
}
fun String.getCardIconRes(defaultInverted: Boolean = false): Int {
    // Matching ignores case, so "VISA" and "Visa" both map to the Visa icon.
    return when (this.lowercase()) {
        "visa" -> Drawables.visaIcon
        "mastercard" -> Drawables.mastercardIcon
        else -> if (defaultInverted) {
            Drawables.cardIconInverted
        } else {
            Drawables.cardIcon
        }
    }
}
