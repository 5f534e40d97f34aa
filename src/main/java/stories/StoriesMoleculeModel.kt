package stories

/**
 * Stories model collection.
 */
data class StoriesMoleculeModel(
    val stories: List<StoryModel>,
    val icon: Int
)
