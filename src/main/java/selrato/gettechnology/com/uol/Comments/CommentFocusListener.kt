/*
 * When a view gains focus while no user is logged in, posts CommentFocusLoginRunnable to the UI
 * thread; losing focus does nothing.
 */
package selrato.gettechnology.com.uol.Comments

import android.view.View

import selrato.gettechnology.com.uol.Utility.Helper_Class

class CommentFocusListener(internal val activity: commentsActivity): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus && !Helper_Class.is_login())
        {
            activity.runOnUiThread(CommentFocusLoginRunnable(this))
        }
    }
}
