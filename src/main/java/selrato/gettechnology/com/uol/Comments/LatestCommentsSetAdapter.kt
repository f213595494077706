/*
 * Runnable that attaches the activity's comments adapter to its comment list view.
 */
package selrato.gettechnology.com.uol.Comments

internal class LatestCommentsSetAdapter(private val callback: LatestCommentsCallback) : Runnable {

    override fun run() {
        callback.activity.comment_list.adapter = callback.activity.adapterComments
    }
}
