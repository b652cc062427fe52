/*
 * Forwards a story action click, with the view, to the view's listener if one is set.
 */
package app.peltedor

import com.fentavio.peltedor.Story

internal class ActionClickHandler(
    private val holder: InteractionHolder
) : (Story) -> Unit {
    override fun invoke(story: Story) {
        holder.peltedorView.peltedorListener?.peltedorActionClicked(holder.peltedorView, story)
    }
}
