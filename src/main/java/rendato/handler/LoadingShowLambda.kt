/*
 * Shows the presenter's loading view when invoked, with no other effect.
 */
package rendato.handler

internal class LoadingShowLambda(
    private val presenter: PresenterHolder
) : () -> Unit {
    override fun invoke() {
        presenter.outer.loadingView.show()
    }
}
