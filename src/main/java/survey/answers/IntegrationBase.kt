/*
 * Base listener whose subclasses override the provider name and extra payloads.
 */
package survey.answers

open class IntegrationBase : SurveyListener() {

    open val provider: String = ""

    open val extraPayloads: Map<String, IntegrationPayload>
        get() = emptyMap()
}
