package features

/**
 * The experimental features on offer; this version offers none, so it carries no fields.
 */
class ExperimentalFeaturesModel
