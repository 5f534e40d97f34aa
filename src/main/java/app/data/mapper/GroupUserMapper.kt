/*
 * Converts a privorio GroupUser into the app's GroupUser by copying id, name, last name, email and
 * avatar unchanged.
 */
package app.data.mapper

import app.group.model.GroupUser

class GroupUserMapper {
    fun map(groupUser: privorio.model.GroupUser): GroupUser =
        GroupUser(
            id = groupUser.id,
            name = groupUser.name,
            lastName = groupUser.lastName,
            email = groupUser.email,
            avatar = groupUser.avatar
        )
}
