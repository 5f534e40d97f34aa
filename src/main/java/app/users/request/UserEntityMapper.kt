/*
 * Converts an SDK user entity into a GroupUser.
 */
package app.users.request

import com.privorio.sdk.internal.api.response.entity.UserGroupEntity
import privorio.model.GroupUser

class UserEntityMapper {
    fun map(user: UserGroupEntity.UserEntity): GroupUser {
        val id = user.id
        // A null name or surname becomes an empty string, while id, email and avatar are copied
        // unchanged.
        val userName = user.name ?: ""
        val userSurname = user.surname ?: ""
        val email = user.email
        val avatarUrl = user.avatar

        return GroupUser(
            id = id,
            name = userName,
            lastName = userSurname,
            email = email,
            avatar = avatarUrl,
        )
    }
}
