/*
 * A singleton click listener whose only effect is the tracker's enter call before each click and
 * exit call after it.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            // no-op
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
