// Stand-in for the Talsano survey SDK (no registry serves it): the survey colour scheme base type.
package com.talsano.surveys.entities.survey.theme

abstract class ColorScheme
