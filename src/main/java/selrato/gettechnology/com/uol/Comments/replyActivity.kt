/*
 * Shows the replies to one comment, taken from the shared commentsActivity.postslist_comments at
 * the index passed in the "commentPosition" extra. onCreate binds the views, the reaction strip
 * and the send animation, then starts paging older replies with loadPreviousComments. Scrolling
 * near the top pages further back, while loadLatestComments fetches newer replies; both hand this
 * activity to callback objects. Replies live in the companion listReply, which those callbacks and
 * the adapter share, and updateCounter and onClickCalled change it under its lock. On close,
 * finishWithData writes the count and the reversed list back into the shared comment and returns a
 * result intent.
 */
package selrato.gettechnology.com.uol.Comments

import android.app.Activity
import android.graphics.Color
import android.graphics.ColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import selrato.gettechnology.com.uol.Application.applicationclass
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reply
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class
import selrato.gettechnology.com.uol.Utility.KeyboardUtil
import selrato.gettechnology.com.uol.Utility.Shared_Helper
import selrato.gettechnology.com.uol.Utility.ViewState

class replyActivity : AppCompatActivity() {
    var countPreviousComment: Int = 0
    /**
     * Zeroed by removeNewCommentCounts, which also clears the noOfNewComments badge.
     */
    var countLatestReplies: Int = 0
    lateinit var imm: InputMethodManager

    // coments
    internal lateinit var comment_list: RecyclerView
    /**
     * Assigned outside onCreate. removeNewCommentCounts and onClickCalled dereference it with !!,
     * so they must only run after it is set.
     */
    internal var adapterComments: replyCommentAdapterLatest? = null
    lateinit var recyclerViewState: Parcelable
    lateinit var edit_commnx_bx: EditText
    lateinit var txt_total_comments: TextView
    lateinit var send_button: AppCompatButton
    lateinit var progress_post_comment: ProgressBar
    lateinit var progressBar: ProgressBar
    /**
     * Seeded from the comment's comment_replies_count, adjusted by updateCounter, and copied back
     * to the comment in finishWithData.
     */
    var totalComment: Int = 0
    /**
     * Id of the parent comment, sent with every reply request.
     */
    lateinit var commentID: String

    /**
     * Index into commentsActivity.postslist_comments. -1 means the extra was missing, and
     * finishWithData then skips the write-back.
     */
    internal var commentPosition: Int = -1

    internal var postPosition: Int = -1
    /**
     * Is this activity while it is resumed and null after onPause. loadLatestComments checks it so
     * it stops scheduling offline retries once paused.
     */
    var activity: Activity? = this
    /**
     * Set to true after a reply is deleted or edited, and returned as the "doRefresh" result
     * extra.
     */
    var doRefesh: Boolean? = false
    var ownPosting: Boolean = false

    /**
     * Page size, sent as a string with both older and newer fetches.
     */
    val commentLimit = 10
    /**
     * Cursor passed with each older-replies request; it holds its starting value until something
     * else updates it.
     */
    var lastCommentId = "0"
    /**
     * Cursor passed with each newer-replies request, kept separate from lastCommentId so the two
     * directions page independently.
     */
    var latestlastCommentId = "0"

    override fun onPause() {
        super.onPause()
        activity = null
    }

    override fun onResume() {
        super.onResume()
        activity = this
    }

    override fun onBackPressed() {
        finishWithData()
    }

    /**
     * Used by back, the close button and the missing-extra exit in onCreate, so every route out
     * returns the same result extras.
     */
    fun finishWithData() {
        if (commentPosition != -1) {
            commentsActivity.postslist_comments[commentPosition].comment_replies_count = totalComment
            // The stored latest_reply is listReply in reverse order. For example, [r1, r2, r3] is
            // stored as [r3, r2, r1].
            commentsActivity.postslist_comments[commentPosition].latest_reply = listReply.reversed()
        }

        // Reuses the launching intent as the result, adding the refresh flag and the comment index
        // to it.
        intent.putExtra("doRefresh", doRefesh)
        intent.putExtra("commentIndex", commentPosition)

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Reads the comment at commentPosition, not the argument. It clears llLikeFeelings, adds one
     * icon per entry of getTopSortedFeeling in that order, and shows comment_likes, or hides both
     * views when there are no reactions.
     */
    private fun setFeelingView(position: Int) {

        findViewById<LinearLayout>(R.id.llLikeFeelings).removeAllViews()
        val topSortedFeeling =
                commentsActivity.getTopSortedFeeling(commentsActivity.postslist_comments.get(commentPosition).all_reaction)
        if (topSortedFeeling.size > 0) {
            findViewById<LinearLayout>(R.id.llLikeFeelings).visibility = View.VISIBLE
            findViewById<TextView>(R.id.thb_like_new).visibility = View.VISIBLE
            for (i in topSortedFeeling) {
                val imageView1 = ImageView(this)
                val layoutParam = LinearLayout.LayoutParams(
                        resources.getInteger(R.integer.sizeFeelingGroup),
                        resources.getInteger(R.integer.sizeFeelingGroup)
                )
                // setMargins takes pixels, so this is a 4 px gap before each icon.
                layoutParam.setMargins(4, 0, 0, 0)
                imageView1.layoutParams = layoutParam
                // Matching ignores case. "Wow" shows ic_party and "HaHa" shows ic_smile. A
                // reaction matching none of the names still adds an icon view, but with no
                // background.
                if (i.reaction.toString().toLowerCase() == "Love".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_love)
                } else if (i.reaction.toString().toLowerCase() == "Angry".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_angry)
                } else if (i.reaction.toString().toLowerCase() == "Like".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_like)
                } else if (i.reaction.toString().toLowerCase() == "Wow".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_party)
                } else if (i.reaction.toString().toLowerCase() == "Sad".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_sad)
                } else if (i.reaction.toString().toLowerCase() == "HaHa".toLowerCase()) {
                    imageView1.background = resources.getDrawable(R.drawable.ic_smile)
                }
                findViewById<LinearLayout>(R.id.llLikeFeelings).addView(imageView1)
            }
            findViewById<TextView>(R.id.thb_like_new).text = commentsActivity.postslist_comments.get(
                    commentPosition
            ).comment_likes.toString()
        } else {
            findViewById<LinearLayout>(R.id.llLikeFeelings).visibility = View.GONE
            findViewById<TextView>(R.id.thb_like_new).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sheet_comments)
        imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // listReply lives in the companion and outlives any one instance, so each launch starts it
        // fresh before any callback or adapter reads it.
        listReply = ArrayList()
        bottom_sheet = findViewById<View>(R.id.bottom_sheet_comment_full)
        commentPosition = intent.getIntExtra("commentPosition", -1)

        // Without an index no shared comment can be read, so the activity exits before any view
        // binding.
        if (commentPosition == -1) {
            Toast.makeText(this, "commentPosition not provided", Toast.LENGTH_SHORT).show()
            finishWithData()
            return
        }
        setFeelingView(commentPosition)
        val sheetLayoutView = (getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.sheet_comments,
                null
        )
        KeyboardUtil(this, sheetLayoutView)

        comment_list = findViewById<View>(R.id.list_comments) as RecyclerView
        send_button = findViewById<View>(R.id.send_button_comment) as AppCompatButton
        edit_commnx_bx = findViewById<View>(R.id.edit_comment) as EditText
        progressBar = findViewById<View>(R.id.progress_comments_show) as ProgressBar
        progress_post_comment = findViewById<View>(R.id.progress_btn_send) as ProgressBar
        txt_total_comments = findViewById<View>(R.id.total_comments) as TextView
        // Goes through toString().toInt(), so a value that is not numeric throws here.
        totalComment =
                        commentsActivity.postslist_comments[commentPosition].comment_replies_count.toString().toInt()
        txt_total_comments.text =
                        commentsActivity.postslist_comments[commentPosition].comment_replies_count.toString() + " REPLIES"

        // Kept in the companion so other code can read the comment's timezone without a reference
        // to this activity.
        time_zone = commentsActivity.postslist_comments[commentPosition].timezone.toString()
        commentID = commentsActivity.postslist_comments[commentPosition].id.toString()

        comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val mlinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                showHideScrollDown()
                // At the bottom nothing is left to scroll to, so the scroll-down button is hidden.
                if (!comment_list.canScrollVertically(1)) {
                    findViewById<LinearLayout>(R.id.scrollDownRL).visibility = View.GONE
                }
                comment_list.canScrollVertically(-1)

                // near the top: fetch older replies
                if (!Shared_Helper.getIsOldReplyLoading()
                        && mlinearLayoutManager != null
                        && mlinearLayoutManager.findFirstCompletelyVisibleItemPosition() < 5
                ) {
                    loadPreviousComments()
                }
            }
        })
        // With the Done action, the listener below hides the keyboard and reports the event as
        // handled.
        edit_commnx_bx.imeOptions = EditorInfo.IME_ACTION_DONE
        // Sets only the keyboard input type, so the Done action applies without changing the
        // view's own line settings.
        edit_commnx_bx.setRawInputType(InputType.TYPE_CLASS_TEXT)
        edit_commnx_bx.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Helper_Class.hideKeyboard(this@replyActivity)
                    handled = true
                }
                return handled
            }
        })

        edit_commnx_bx.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {

                    // Logged-out users are sent to login instead of getting the keyboard.
                    // Logged-in users get the cursor moved to the end of any prefilled text.
                    if (Helper_Class.is_login()) {
                        val length = edit_commnx_bx.length()
                        edit_commnx_bx.setSelection(length)
                        if (imm != null) {
                            imm.showSoftInput(edit_commnx_bx, InputMethodManager.SHOW_IMPLICIT)
                        }

                    } else {
                        Helper_Class.open_login_activity(this@replyActivity)
                    }
                }
            }
        }

        // The first two key paths are tinted white and the last three colorPrimary. "**" matches
        // every layer below each named key.
        val color_filter_white = LottieValueCallback<ColorFilter>(SimpleColorFilter(Color.WHITE))
        val color_filter_blue = LottieValueCallback<ColorFilter>(SimpleColorFilter(resources.getColor(R.color.colorPrimary)))

        findViewById<LottieAnimationView>(R.id.sendLottie).addValueCallback(
                KeyPath(
                        "o",
                        "**"
                ), LottieProperty.COLOR_FILTER, color_filter_white
        )
        findViewById<LottieAnimationView>(R.id.sendLottie).addValueCallback(
                KeyPath(
                        "r",
                        "**"
                ), LottieProperty.COLOR_FILTER, color_filter_white
        )
        findViewById<LottieAnimationView>(R.id.sendLottie).addValueCallback(
                KeyPath(
                        "p",
                        "**"
                ), LottieProperty.COLOR_FILTER, color_filter_blue
        )
        findViewById<LottieAnimationView>(R.id.sendLottie).addValueCallback(
                KeyPath(
                        "a",
                        "**"
                ), LottieProperty.COLOR_FILTER, color_filter_blue
        )
        findViewById<LottieAnimationView>(R.id.sendLottie).addValueCallback(
                KeyPath(
                        "s",
                        "**"
                ), LottieProperty.COLOR_FILTER, color_filter_blue
        )
        findViewById<LottieAnimationView>(R.id.sendLottie).addAnimatorListener(NoOpAnimatorListener())
        // The send click handler and the animator listener both work on the same animation view.
        findViewById<LottieAnimationView>(R.id.sendLottie).setOnClickListener(SendClickListener(this))

        findViewById<View>(R.id.bt_close_commnt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishWithData()
            }
        })

        comment_list.setLayoutManager(LinearLayoutManager(this))

        // When offline, onCreate shows a toast and returns here, so the scrollDownRL click
        // listener below is not set.
        if (Helper_Class.isNetworkConnected(this)) {
            progressBar.visibility = View.VISIBLE
            loadPreviousComments()
        } else {
            Toast.makeText(this, "Please connect with internet", Toast.LENGTH_SHORT).show()
            return
        }

        findViewById<LinearLayout>(R.id.scrollDownRL).setOnClickListener(ScrollClickListener(this))
    }

    /**
     * Resets the unseen-reply count, its badge and the adapter's new-reply marker together.
     */
    internal fun removeNewCommentCounts() {
        countLatestReplies = 0
        findViewById<TextView>(R.id.noOfNewComments).text = ""
        adapterComments!!.resetShowNewCommentID()
    }

    /**
     * Called on every scroll. Reaching the bottom also clears the new-reply count.
     */
    internal fun showHideScrollDown() {

        if (!comment_list.canScrollVertically(1)) {
            findViewById<LinearLayout>(R.id.scrollDownRL).visibility = View.GONE
            removeNewCommentCounts()
        } else {
            findViewById<LinearLayout>(R.id.scrollDownRL).visibility = View.VISIBLE
        }
    }

    /**
     * There are three modes. A nonzero incrementLatest adjusts the total, so 12 with -1 becomes
     * 11. Without forceUpdate the total only grows to the list size, so 12 with 15 loaded becomes
     * 15, while 12 with 8 loaded stays 12. With forceUpdate the total is set to the list size.
     */
    internal fun updateCounter(forceUpdate: Boolean = false, incrementLatest: Int = 0) {
        synchronized(listReply) {
            if (incrementLatest != 0) {
                totalComment += incrementLatest
            } else if (!forceUpdate) {
                if (listReply.size > totalComment)
                    totalComment = listReply.size
            } else {
                totalComment = listReply.size
            }

            txt_total_comments.setText(totalComment.toString() + " REPLIES")
        }
    }

    /**
     * Sets the loading flag before requesting, and the scroll listener checks that flag. When
     * offline it retries every 2500 ms until the screen is closed, and unlike loadLatestComments it
     * does not check activity before retrying.
     */
    fun loadPreviousComments() {
        Shared_Helper.setIsOldReplyLoading(true)
        progressBar.visibility = View.VISIBLE
        if (Helper_Class.isNetworkConnected(this)) {
            // The request passes false here and true in loadLatestComments, with the same parent
            // id and page size.
            applicationclass.apiManager.GET_COMMENTS_REPLY(
                    lastCommentId,
                    commentID,
                    commentLimit.toString() + "",
                    false,

                    PreviousCommentsCallback(this)
            )
        } else if (!isFinishing && !isDestroyed) {
            Handler().postDelayed({ loadPreviousComments() }, 2500)
        }
    }

    /**
     * Handles adapter actions on a reply. The reply must still be in listReply for the delete and
     * edit branches, because they find its row with indexOf.
     */
    public fun onClickCalled(
            viewState: ViewState,
            pos: Int,
            reply: Reply
    ) {

        when (viewState) {
            ViewState.replyOnReply -> {
                // Prefills the box with "@username " and focuses it, which triggers the login
                // check and keyboard logic in the focus listener.
                edit_commnx_bx.setText("@" + reply.publisher.username.toString() + " ")
                edit_commnx_bx.requestFocus()
            }
            ViewState.replyOnOwnReply -> edit_commnx_bx.requestFocus()
            ViewState.COMMENT_DELETE -> {
                Log.e("reply", listReply.indexOf(reply).toString())
                val index = listReply.indexOf(reply)
                synchronized(listReply) {

                    // The removal happens under the list lock, and the adapter is notified
                    // afterward on the UI thread.
                    listReply.removeAt(index)
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // A delete lowers the displayed total by one rather than recounting
                            // the list.
                            updateCounter(false, -1)
                            doRefesh = true
                            adapterComments!!.notifyItemRemoved(index)
                            // Rebinds the rows from the removed index onward so their positions
                            // match the shortened list.
                            adapterComments!!.notifyItemRangeChanged(
                                    index,
                                    listReply.size - index
                            )
                            val linearLayoutManager = comment_list.layoutManager as LinearLayoutManager?
                            linearLayoutManager!!.scrollToPosition(index)
                        }
                    })

                }
            }
            ViewState.COMMENT_EDIT -> {
                // The edited reply is already changed in place, so only its row is redrawn.
                adapterComments!!.notifyItemChanged(listReply.indexOf(reply))

                doRefesh = true
            }
            else -> {}
        }
    }

    /**
     * Sets the newer-replies loading flag before requesting. When offline it retries every 2500
     * ms, but only while activity is non-null, so the retries stop after onPause and the flag is
     * cleared.
     */
    internal fun loadLatestComments() {
        Shared_Helper.setIsNewReplyLoading(true)
        if (Helper_Class.isNetworkConnected(this)) {
            applicationclass.apiManager.GET_COMMENTS_REPLY(
                    latestlastCommentId,
                    commentID,
                    commentLimit.toString() + "",
                    true,

                    LatestCommentsCallback(this)
            )
        } else if (activity != null) {
            Handler().postDelayed({ loadLatestComments() }, 2500)
        } else Shared_Helper.setIsNewReplyLoading(false)
    }

    /**
     * Static state shared with other classes. One value is kept per process, not per activity
     * instance.
     */
    companion object {
        lateinit var listReply: ArrayList<Reply>
        lateinit var bottom_sheet: View

        lateinit var time_zone: String


    }

}
