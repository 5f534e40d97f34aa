package app.charger.mapping

import app.group.GroupUser
import app.util5.toImmutableList
import com.google.common.collect.ImmutableList
import app.group.model.GroupUser as GroupUserModel

/**
 * Maps the charger group's users to the users list's rows, in order; the row shows the user's full name.
 */
class UserInfoMapper {
    fun map(users: List<GroupUserModel>): ImmutableList<GroupUser> = users.map {
        GroupUser(
            name = "${it.name} ${it.lastName}".trim(),
            id = it.id,
            email = it.email,
            avatar = it.avatar,
        )
    }.toImmutableList()
}
