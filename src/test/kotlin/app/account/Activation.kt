package app.account

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import android.net.Uri
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.splash.presentation.SplashActivity
import io.branch.referral.Branch
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/**
 * The activation e-mail's link: the phone opens it in the app's launcher activity, and Branch, whose servers
 * know what the link carries, hands the link's data on. Branch's servers can't be reached here, so Branch's
 * own remote interface (Branch.setBranchRemoteInterface) answers its session requests: no link for the app's
 * start, the link's data for the session the link opens, as Branch's servers would for a click.
 */
object Activation {

    /** The requests Branch made, as "POST url". */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The links sent out, by address, with the data Branch's servers keep for each; a click is answered once. */
    private val links = java.util.concurrent.ConcurrentHashMap<String, JSONObject>()

    private var served: BranchRemoteInterface? = null

    private val branchServers = object : BranchRemoteInterface() {
        override fun doRestfulGet(url: String) = BranchResponse("{}", 200).also { calls += "GET $url" }

        override fun doRestfulPost(url: String, payload: JSONObject): BranchResponse {
            calls += "POST $url"
            if (!url.endsWith("v1/open") && !url.endsWith("v1/install")) return BranchResponse("{}", 200)
            // The session a link opens names the link's address; Branch's servers answer it with the link's data.
            val data = links.remove(payload.optString("android_app_link_url")) ?: JSONObject().put("+clicked_branch_link", false)
            return BranchResponse(
                JSONObject().put("session_id", "1").put("randomized_bundle_token", "1").put("randomized_device_token", "1")
                    .put("link", "https://privorio.test/app")
                    .put("data", data.toString()).toString(),
                200,
            )
        }
    }

    /** From the app's start on, Branch's session requests reach [branchServers]; [stop] hands them back. */
    fun serveBranch() {
        // Each test's app is a new start of the app, as in a new process: Branch's state from an earlier test's
        // app (its session, the activities it follows) goes, through Branch's own reset.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        val branch = Branch.getAutoInstance(ApplicationProvider.getApplicationContext<Application>())
        served = branch.branchRemoteInterface
        branch.setBranchRemoteInterface(branchServers)
    }

    fun stop() {
        served?.let { Branch.getInstance().setBranchRemoteInterface(it) }
        links.clear()
    }

    /** Opens the activation link the cloud sent to [user] (action 1, confirm account, with the code and the e-mail). */
    fun openLink(user: CloudStub.User) =
        openLink(JSONObject().put("action", 1).put("confirmToken", user.activationCode).put("email", user.email))

    /** Opens the password-reset link the cloud sent for [reset] (action 6, forgot password, with the token). */
    fun openLink(reset: CloudStub.ResetRequest) = openLink(JSONObject().put("action", 6).put("forgot", reset.token))

    /** Opens a link whose Branch data is [data]: the phone starts the app's launcher activity with it. */
    fun openLink(data: JSONObject) {
        val address = "https://privorio.test/" + java.util.UUID.randomUUID()
        links[address] = data.put("+clicked_branch_link", true)
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(address))).setup()
    }

    /** The screen the link's launch settles on: the login for a user who is not logged in, or what it opens for the link. */
    fun linkedScreen(): Activity = AppStart.next(60_000)!!

    /**
     * The screen of type [T] the link leads to: a login screen hands the link on once its checks of the stored links are
     * done, which on a busy machine may come after the screen seemed settled, so the screens it passes are followed.
     */
    inline fun <reified T : Activity> leadsTo(): T {
        val last = generateSequence(linkedScreen()) { if (it is T) null else AppStart.next(30_000) }.last()
        assertTrue("on screen: ${last.javaClass.simpleName}; Branch asked: $calls", last is T)
        return last as T
    }
}
