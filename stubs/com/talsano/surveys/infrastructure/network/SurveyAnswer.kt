// Stand-in for the Talsano survey SDK (no registry serves it): one answer sent for a survey point.
package com.talsano.surveys.infrastructure.network

class SurveyAnswer {
    var questionAnswerId: Long? = null
    var answerId: Long? = null
    var answer: String? = null
    var answerType: String? = null
    var content: String? = null
    var ctaSuccess: Boolean? = null
    var finished: Boolean? = null
}
