// Stand-in for the Branch deep-linking SDK (io.branch.referral), whose sessions need Branch's
// servers and can't run here. initSession calls back without error, with the referring
// parameters read from the query of the link that opened the app (the intent's data Uri), e.g.
// ...?referrerCode=ABC gives {"referrerCode":"ABC"}.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BranchError(val message: String)

class Branch private constructor() {

    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject, error: BranchError?)
    }

    /** Parameters of the first link this process was opened with. */
    var firstReferringParams = JSONObject()
        private set

    /** Parameters of the link the latest session was opened with. */
    var latestReferringParams = JSONObject()
        private set

    private var hadSession = false

    fun initSession(callback: BranchReferralInitListener, data: Uri?, activity: Activity): Boolean {
        val params = JSONObject()
        if (data != null && data.isHierarchical) {
            for (name in data.queryParameterNames) {
                params.put(name, data.getQueryParameter(name))
            }
        }
        latestReferringParams = params
        if (!hadSession) {
            firstReferringParams = params
            hadSession = true
        }
        Handler(Looper.getMainLooper()).post { callback.onInitFinished(params, null) }
        return true
    }

    companion object {
        private var instance: Branch? = null

        @JvmStatic
        fun enableDebugMode() {
        }

        @JvmStatic
        fun getAutoInstance(context: Context): Branch = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): Branch = instance ?: Branch().also { instance = it }
    }
}
