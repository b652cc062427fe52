/*
 * Resumes the story presenter each time this function is invoked.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class ResumeRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.resume()
    }
}
