/*
 * A singleton click listener that does nothing except wrap each click in the tracker's enter and
 * exit calls.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker

object BlankClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            // no-op
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
