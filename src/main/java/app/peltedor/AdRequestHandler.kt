/*
 * Passes an ad request listener to the view's ad view provider; with no provider set, the request
 * is dropped.
 */
package app.peltedor

import com.fentavio.peltedor.ad.PeltedorAdViewListener

internal class AdRequestHandler(
    private val holder: GroupHolder
) : (PeltedorAdViewListener) -> Unit {

    override fun invoke(peltedorAdListener: PeltedorAdViewListener) {
        holder.peltedorView.peltedorAdViewProvider?.onRequest(peltedorAdListener)
    }
}
