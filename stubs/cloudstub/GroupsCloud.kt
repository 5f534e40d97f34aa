// Part of the cloud stand-in (CloudStub.kt): the user-group routes of the API host as the app's CloudApi declares
// them (a charger owner's group with its users, the group's pending invitations, access configs naming the chargers a
// user may use, inviting e-mails to an access config, one user's access configs, taking a user out of a group),
// answered from in-memory state that the requests change. Every user owns one group, to which the owner belongs; an
// invited e-mail joins it when the invitation is accepted (as the e-mailed link would tell the real cloud).
package cloudstub

import com.google.gson.JsonParser

internal class GroupsCloud(private val users: () -> List<CloudStub.User>, private val chargers: () -> List<CloudStub.Charger>) {

    /** The chargers of [groupId] that the user may use, as the owner set them. */
    class AccessConfig(val id: Long, val groupId: Long, var chargerIds: List<Long>)

    class Member(val user: CloudStub.User, var accessConfig: AccessConfig?)

    class Group(val id: Long, val owner: CloudStub.User) {
        val members = mutableListOf<Member>()
        /** Pending invitations: the e-mail and the access config it was invited to. */
        val invitations = mutableListOf<Pair<String, AccessConfig>>()
    }

    private val groups = mutableListOf<Group>()
    private val accessConfigs = mutableListOf<AccessConfig>()

    /** The group [owner] owns, made on first use with the owner as its member. */
    fun groupOf(owner: CloudStub.User): Group =
        groups.find { it.owner == owner } ?: Group(7000L + owner.id, owner).also {
            it.members += Member(owner, null)
            groups += it
        }

    /** The ids of the chargers that the access configs of [user]'s memberships let it use. */
    fun sharedWith(user: CloudStub.User): List<Long> =
        groups.flatMap { group -> group.members.filter { it.user == user }.flatMap { it.accessConfig?.chargerIds.orEmpty() } }

    fun newAccessConfig(groupId: Long, chargerIds: List<Long>) =
        AccessConfig(8000L + accessConfigs.size + 1, groupId, chargerIds).also { accessConfigs += it }

    /** The code each invited e-mail's invitation link carries. */
    private val codes = mutableMapOf<String, String>()

    /** [group] invites [email] to the chargers of [config]; the code of the invitation's link. */
    fun invite(group: Group, email: String, config: AccessConfig): String {
        group.invitations += email to config
        return java.util.UUID.randomUUID().toString().also { codes[email.lowercase()] = it }
    }

    fun invitationCode(email: String): String? = codes[email.lowercase()]

    /** The invitation of [email] accepted: the user joins the group with the invitation's chargers. */
    fun accept(email: String) {
        val user = users().first { it.email.equals(email, ignoreCase = true) }
        groups.forEach { group ->
            group.invitations.filter { it.first.equals(email, ignoreCase = true) }.forEach { invitation ->
                group.members += Member(user, invitation.second)
                group.invitations -= invitation
            }
        }
    }

    private fun error(status: Int, code: String, detail: String) =
        status to mapOf("errors" to listOf(mapOf("code" to code, "detail" to detail)))

    private fun userEntity(member: Member) = mapOf(
        "id" to member.user.id, "user_id" to member.user.id, "name" to member.user.name, "surname" to member.user.surname,
        "email" to member.user.email, "avatar" to null, "status" to 1, "is_active" to member.user.active,
        "access_config_id" to (member.accessConfig?.id ?: 0L),
    )

    fun route(call: String, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        val own = groupOf(user)
        Regex("GET /v4/groups/([0-9]+)/invitations").matchEntire(call)?.let { match ->
            val group = groups.find { it.id == match.groupValues[1].toLong() && it.owner == user }
                ?: return error(403, "403", "Not the group's owner")
            return 200 to mapOf("data" to group.invitations.map { mapOf("attributes" to mapOf("email" to it.first)) },
                "links" to mapOf("next" to null))
        }
        Regex("PUT /v3/access-configs/([0-9]+)").matchEntire(call)?.let { match ->
            val config = accessConfigs.find { it.id == match.groupValues[1].toLong() && it.groupId == own.id }
                ?: return error(404, "404", "No such access config")
            config.chargerIds = ownedIds(user, JsonParser.parseString(body).asJsonObject["chargers"].asJsonArray.map { it.asLong })
                ?: return error(403, "403", "Charger is not the user's")
            return 200 to null
        }
        Regex("GET /v2/user/([0-9]+)").matchEntire(call)?.let { match ->
            val member = own.members.find { it.user.id == match.groupValues[1].toLong() }
                ?: return error(404, "404", "No such user in the group")
            return 200 to mapOf("data" to mapOf("accessConfigs" to listOfNotNull(member.accessConfig).map {
                mapOf("group" to it.groupId, "chargers" to it.chargerIds)
            }))
        }
        Regex("PUT /v2/user/([0-9]+)/assign-group/([0-9]+)").matchEntire(call)?.let { match ->
            val group = groups.find { it.id == match.groupValues[2].toLong() && it.owner == user }
                ?: return error(403, "403", "Not the group's owner")
            group.members.removeIf { it.user.id == match.groupValues[1].toLong() && it.user != user }
            return 200 to null
        }
        return when (call) {
            "GET /v3/users/groups" -> 200 to mapOf("data" to mapOf("groups" to (listOf(own) + groups.filter { group ->
                group != own && group.members.any { it.user == user }
            }).map { group -> mapOf("id" to group.id, "users" to group.members.map { userEntity(it) }) }))
            "POST /v3/access-configs" -> {
                val request = JsonParser.parseString(body).asJsonObject
                if (request["group"].asLong != own.id) return error(403, "403", "Not the group's owner")
                val ids = ownedIds(user, request["chargers"].asJsonArray.map { it.asLong })
                    ?: return error(403, "403", "Charger is not the user's")
                200 to mapOf("result" to mapOf("id" to newAccessConfig(own.id, ids).id))
            }
            "POST /v3/users/invite" -> {
                val request = JsonParser.parseString(body).asJsonObject
                val config = accessConfigs.find { it.id == request["access_config"].asLong && it.groupId == own.id }
                    ?: return error(404, "404", "No such access config")
                val sent = mutableListOf<String>()
                val errors = mutableListOf<Map<String, String>>()
                request["users"].asJsonArray.map { it.asJsonObject["email"].asString }.forEach { email ->
                    val known = own.members.any { it.user.email.equals(email, ignoreCase = true) } ||
                        own.invitations.any { it.first.equals(email, ignoreCase = true) }
                    if (known) {
                        errors += mapOf("message" to "Already invited", "user" to email)
                    } else {
                        invite(own, email, config)
                        sent += email
                    }
                }
                200 to mapOf("result" to sent, "errors" to errors)
            }
            else -> null
        }
    }

    /** The ids if each is a charger [user] owns, else null. */
    private fun ownedIds(user: CloudStub.User, ids: List<Long>): List<Long>? =
        ids.takeIf { list -> list.all { id -> chargers().any { it.id == id && it.owner == user } } }
}
