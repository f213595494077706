/*
 * Runs after older comments were put at the front of the shared list. It tells the adapter about
 * the inserted block and refreshes the row that used to be first. If the viewer was at index 0, it
 * scrolls to keep the newest of the prepended items in view.
 */
package selrato.gettechnology.com.uol.Comments

import android.support.v7.widget.LinearLayoutManager

import kotlin.jvm.internal.Ref

import retrofit2.Response

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultComments

class PreviousCommentsInsertRunnable(private val  callback: PreviousCommentsCallback,private val  response: Response<ResultComments>,private val  viewingIndex : Ref.IntRef) :Runnable {
    override fun run() {
        callback.activity  .adapterComments!!.notifyItemRangeInserted(0,response.body()?.data?.post_Comments  !!.size)
        // The former first row now sits at index size, e.g. 5 prepended items move it to 5.
        callback.activity  .adapterComments !! .notifyItemChanged(response.body()?.data?.post_Comments !!.size)
        // Example: with 5 older comments and an index of 0, the list scrolls to position 4, offset
        // 200 px from the top.
        if (viewingIndex.element==0){
            (callback.activity  .comment_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(viewingIndex.element  + response.body()?.data?.post_Comments !!.size  -1,200)
        }
    }
}
