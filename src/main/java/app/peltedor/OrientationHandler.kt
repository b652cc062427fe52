/*
 * When a group is selected, records its position as the view's selected index. Outside portrait it
 * first saves the activity's requested orientation and locks rotation against the sensor. In
 * portrait it calls restoreOrientation after setting the index.
 */
package app.peltedor

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class OrientationHandler(
    private val holder: OrientationHolder
) : (PeltedorGroupItem, Int) -> Unit {

    override fun invoke(peltedorGroupItem: PeltedorGroupItem, peltedorGroupItemPosition: Int) {
        if (holder.peltedorView.context.resources.configuration.orientation !=
            Configuration.ORIENTATION_PORTRAIT
        ) {
            // The prior request is saved before it is overwritten; it stays null when the context
            // is not an Activity.
            holder.peltedorView.savedOrientation =
                (holder.peltedorView.context as? Activity)?.requestedOrientation
            (holder.peltedorView.context as? Activity)?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        holder.peltedorView.selectedGroupIndex = peltedorGroupItemPosition
        // Orientation is read again after the index is set; in portrait the lock above was skipped
        // and restoreOrientation runs instead.
        if (holder.peltedorView.context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            holder.peltedorView.restoreOrientation()
        }
    }
}
