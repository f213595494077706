/*
 * Scrolls the reply list when clicked. If countLatestReplies is positive, it scrolls to the first
 * new reply and, 2 s later, ScrollToNewCommentRunnable clears the counts.
 */
package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.view.View

import kotlin.jvm.internal.Ref

internal class ScrollClickListener(val activity: replyActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if(activity.countLatestReplies>0){


            var beforeNew =Ref.IntRef()

           // With 10 replies of which 3 are new: 10 - 1 - 3 + 1 = 7, the index of the first new
           // one.
           beforeNew.element= replyActivity.listReply.size -1 -activity.countLatestReplies+1
           activity.comment_list.smoothScrollToPosition(beforeNew.element)
            Handler().postDelayed(ScrollToNewCommentRunnable(this,beforeNew),2000)
        }
        else{
            // With no new replies it scrolls to the last item, if there is one.
            if(replyActivity.listReply.isNotEmpty()) activity.comment_list.smoothScrollToPosition(replyActivity.listReply.size-1)
        }
    }
}
