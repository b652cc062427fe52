/*
 * A singleton click listener with no action of its own beyond the tracker's enter and exit calls
 * around each click.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker

object PassiveClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            // no-op
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
