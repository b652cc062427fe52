package app.data.loader

import android.view.View
import app.peltedor.util.PeltedorLog
import com.fentavio.peltedor.ad.PeltedorAdViewListener
import com.fentavio.peltedor.data.PeltedorGroupItem

/**
 * Asks the app for ad views (onAdRequest goes to its PeltedorAdViewProvider) and inserts an ad
 * group into the list once its view arrived (onAdLoad).
 */
internal class AdViewModel(
    private val onAdRequest: (PeltedorAdViewListener?) -> Unit,
    private val onAdLoad: (PeltedorGroupItem, PeltedorGroupItem) -> Unit
) {
    /** Ad views the app delivered, by the id of their ad group. */
    val adViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * Requests the view of adGroup; when the app delivers it, adGroup is inserted after
     * afterGroup.
     */
    fun requestAd(afterGroup: PeltedorGroupItem, adGroup: PeltedorGroupItem) {
        onAdRequest(object : PeltedorAdViewListener {
            override fun onLoad(adView: View) {
                // Stored before onAdLoad, so the view is in adViews when the group is inserted. A
                // second delivery for the same group id replaces the earlier view.
                adViews[adGroup.groupId] = adView
                onAdLoad(afterGroup, adGroup)
            }

            override fun onLoadFailed(errorMessage: String) {
                // A failure is only logged; the ad group is not inserted and nothing is retried.
                PeltedorLog.logger.logError("Ad could not be loaded: $errorMessage")
            }
        })
    }
}
