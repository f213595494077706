/*
 * Scrolls the comment list on click: to the first of the newest unseen comments when
 * countLatestComments is above zero, otherwise to the last comment if there is one.
 */
package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.view.View

class CommentScrollClickListener(val activity: commentsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if(activity.countLatestComments > 0)
        {
            // Index of the first new comment: with 10 comments and 3 new, 10-1-3+1 = 7, so
            // positions 7 to 9 are the new ones.
            val beforeNew: Int = commentsActivity.postslist_comments.size-1-activity.countLatestComments+1
            activity.comment_list!!.smoothScrollToPosition(beforeNew)

            // After 2000 ms, CommentScrollDelayedRunnable clears the new-comment counts.
            Handler().postDelayed(CommentScrollDelayedRunnable(this, beforeNew), 2000)
        }else
        {
            if (commentsActivity.postslist_comments.isNotEmpty()) activity.comment_list!!.smoothScrollToPosition(commentsActivity.postslist_comments.size - 1)
        }
    }

}
