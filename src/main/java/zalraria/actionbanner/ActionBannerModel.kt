/*
 * Describes one action banner: whether it shows, a title string resource, an optional description
 * string resource and a leading graphic that is either an image or an icon. Equality and hashing
 * go field by field, so two models built from the same values compare equal.
 */
package zalraria.actionbanner

class ActionBannerModel(
    val isVisible: Boolean,
    val title: Int,
    val description: Int?,
    val drawable: Drawable
) {
    /**
     * Every field takes part, so any change, including a description going from a number to null,
     * makes the models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBannerModel) return false

        if (isVisible != other.isVisible) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (drawable != other.drawable) return false

        return true
    }

    /**
     * Folds the fields with the multiplier 31 in the order that equals checks them, and a null
     * description adds 0, so equal models always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = isVisible.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + drawable.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionBannerModelUi(" +
                "isVisible=" + isVisible +
                ", title=" + title +
                ", description=" + description +
                ", drawable=" + drawable +
                ')'
    }

    /**
     * Because the class is sealed, Image and Icon are the only kinds, so the view's when covers
     * every case without an else branch.
     */
    sealed class Drawable(private val resource: Int) {
        class Image(val resource: Int) : Drawable(resource) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The type check comes first, so an Image and an Icon with the same resource
                // number are never equal.
                if (other !is Image) return false

                return resource == other.resource
            }


            override fun hashCode(): Int {
                return resource.hashCode()
            }

            override fun toString(): String {
                return "Image(resource=" + resource + ')'
            }
        }

        class Icon(val resource: Int) : Drawable(resource) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Icon) return false

                return resource == other.resource
            }

            override fun hashCode(): Int {
                return resource.hashCode()
            }
            override fun toString(): String {
                return "Icon(resource=" + resource + ')'
            }
        }
    }
}
