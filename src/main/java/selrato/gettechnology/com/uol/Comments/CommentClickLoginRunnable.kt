/*
 * Runs on the UI thread when a logged-out user clicks to comment: clears focus from the comment
 * box, then calls Helper_Class.open_login_activity.
 */
package selrato.gettechnology.com.uol.Comments

import selrato.gettechnology.com.uol.Utility.Helper_Class

class CommentClickLoginRunnable(private val listener: CommentClickListener): Runnable {

    override fun run() {
        listener.activity.edit_commnx_bx.clearFocus()
        Helper_Class.open_login_activity(listener.activity)
    }

}
