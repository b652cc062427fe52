/*
 * One shared click listener whose only work is a ClickTracker enter followed at once by exit.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker

object TrackedClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        ClickTracker.onClickExit()
    }
}
