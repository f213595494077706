/*
 * The focus-path twin of CommentClickLoginRunnable; clearing focus raises a change with hasFocus
 * false, which CommentFocusListener ignores.
 */
package selrato.gettechnology.com.uol.Comments

import selrato.gettechnology.com.uol.Utility.Helper_Class

class CommentFocusLoginRunnable(private val listener: CommentFocusListener): Runnable {

    override fun run() {
        listener.activity.edit_commnx_bx.clearFocus()
        Helper_Class.open_login_activity(listener.activity)
    }

}
