package app.peltedor.layer.events

import android.view.View
import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView
import net.rentarex.state.ClickTracker

internal class ProductTagClickListener(private val layout: ProductTagLayerView) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        try {
            // The reaction is reported before the action click; both use the same
            // peltedorLayerItem. finally keeps trackEnd paired with trackStart.
            layout.onUserReaction(
                ErrorEventType.ProductTagClicked,
                layout.peltedorLayerItem,
                null,
                null
            )
            layout.onUserActionClick(layout.peltedorLayerItem)
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
