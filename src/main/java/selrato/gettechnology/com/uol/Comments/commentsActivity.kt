/*
 * Shows the comments for one post, taken from Helper_Class.dataArray at the index passed as
 * "commentPosition", with a row of its top reactions and a running comment count. Older comments
 * are fetched ten at a time when the user scrolls near the top, and newer ones are polled from the
 * first page on; both go through GET_VIDEO_COMMENTS, with flags in Shared_Helper so the
 * same kind of request never starts twice. Deletes and edits from the list come back through
 * onClickCalled, which updates the shared list, the adapter and the counter. On exit,
 * finishWithData writes the final count back into the Video and returns whether the caller should
 * refresh.
 */
package selrato.gettechnology.com.uol.Comments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.os.Bundle
import android.os.Handler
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import selrato.gettechnology.com.uol.Application.applicationclass
import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class
import selrato.gettechnology.com.uol.Utility.KeyboardUtil
import selrato.gettechnology.com.uol.Utility.Shared_Helper
import selrato.gettechnology.com.uol.Utility.ViewState

import kotlinx.android.synthetic.main.sheet_comments.*

class commentsActivity : AppCompatActivity() {

    // Shows the comment count; it is rewritten only through updateCounter after onCreate.
    lateinit var txt_total_comments: TextView

    companion object {


        /**
         * Kept in the companion so the list is reachable without an instance; onCreate replaces it
         * with an empty list each time the screen opens.
         */
        lateinit var postslist_comments: ArrayList<PostComment>
        lateinit var bottom_sheet: View

        /**
         * -1 means no post is selected, and finishWithData then skips the write-back; onCreate
         * overwrites it from the intent on every launch.
         */
        var postPosition: Int = -1;
        /**
         * Request code that onActivityResult matches to handle a returning reply screen.
         */
        val codeReplyActivity = 300;

        // Top three reactions with a positive count, most frequent first
        fun getTopSortedFeeling(list: List<Reactions>): List<Reactions> {
            // Keeps only reactions with a positive count, then sorts by count and takes three:
            // counts Like 5, Love 0, Sad 2, Wow 7, HaHa 1 give Wow, Like, Sad. The count must
            // print as a whole number, or toInt throws.
            val arrayList = ArrayList<Reactions>();
            for (data in list) {
                if (data.count.toString().toInt() > 0) {
                    arrayList.add(data)
                }
            }
            return arrayList.sortedByDescending { it.count.toString().toInt() }.take(3)

        }


    }

    internal lateinit var comment_list: RecyclerView
    lateinit var send_button: AppCompatButton
    lateinit var edit_commnx_bx: EditText
    lateinit var progressBar: ProgressBar
    lateinit var progress_post_comment: ProgressBar
    // Cleared in onPause and set again in onResume, so loadLatestComments stops its offline retry
    // loop while the screen is paused.
    var activity: Activity? = this
    var ownPosting: Boolean = false
    var totalComment: Int = 0
    // Set to true after a delete and returned to the caller as "doRefresh".
    var doRefesh: Boolean? = false
    val commentLimit = 10
    // Comment id sent with each request for older comments; it starts at "0".
    var lastCommentId: String = "0"
    // Comment id sent with each request for newer comments; it starts at "0".
    var latestlastCommentId: String = "0"

    lateinit var postId: String
    var countLatestComments = 0;
    var countPreviousComment = 0;

    override fun onPause() {
        super.onPause()
        activity = null;
    }

    override fun onResume() {
        super.onResume()
        activity = this;
    }

    override fun onBackPressed() {

        finishWithData()

    }

    fun finishWithData() {

        if (postPosition != -1) {
            // Copies the possibly changed count into the shared Video so the caller's list shows
            // it without refetching.
            var postData = Helper_Class.dataArray.get(postPosition)
            postData.comment_count = totalComment
        }

        // The same launching intent is sent back as the result, carrying the refresh flag.
        intent.putExtra("doRefresh", doRefesh)
        setResult(Activity.RESULT_OK, intent)
        finish()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == codeReplyActivity) {

            // data is dereferenced without a null check, so this branch expects the reply screen
            // to always set a result intent; commentIndex defaults to row 0.
            if (data!!.getBooleanExtra("doRefresh", false)) {
                adapterComments!!.notifyItemChanged(data.getIntExtra("commentIndex", 0))

            }

            // After 2.5 s, fetches newer comments, which may include the reply, unless a
            // newer-comments request is already running.
            Handler().postDelayed(object : Runnable {
                override fun run() {

                    if (!Shared_Helper.getIsNewCommentLoading()) {
                        loadLatestComments();
                    }
                }
            }, 2500);

        }
    }

    var adapterComments: AdapterCommentLatestKT? = null

    private fun setFeelingView(postPosition: Int) {


        // Clears the old icons so a repeated call does not duplicate them.
        llLikeFeelings.removeAllViews();
        val reacions = Helper_Class.dataArray.get(postPosition).all_reaction
        val allFeeling = getTopSortedFeeling(reacions);
        if (allFeeling.size > 0) {
            llLikeFeelings.visibility = View.VISIBLE;
            thb_like_new.visibility=View.VISIBLE;
            allFeeling.forEach {

                // One icon per top reaction; the width and height both come from the
                // sizeFeelingGroup integer resource, with a 4 px left margin.
                var iv_catImage = ImageView(this)
                val parms = LinearLayout.LayoutParams(
                    resources.getInteger(R.integer.sizeFeelingGroup),
                    resources.getInteger(R.integer.sizeFeelingGroup)
                )

                parms.setMargins(4, 0, 0, 0)
                iv_catImage.layoutParams = parms

                // Matches names without regard to case, so "haha" and "HaHa" both pick ic_smile; a
                // name not listed still adds an ImageView with no background.
                when (it.reaction.toString().toLowerCase()) {

                    "Love".toLowerCase() -> {
                        iv_catImage.background = resources.getDrawable(R.drawable.ic_love)
                    }
                    "Angry".toLowerCase() -> {
                        iv_catImage.background = resources.getDrawable(R.drawable.ic_angry)
                    }
                    "Like".toLowerCase() -> {

                        iv_catImage.background = resources.getDrawable(R.drawable.ic_like)
                    }
                    "Wow".toLowerCase() -> {
                        iv_catImage.background = resources.getDrawable(R.drawable.ic_party)

                    }
                    "Sad".toLowerCase() -> {
                        iv_catImage.background = resources.getDrawable(R.drawable.ic_sad)

                    }
                    "HaHa".toLowerCase() -> {
                        iv_catImage.background = resources.getDrawable(R.drawable.ic_smile)

                    }
                }
                llLikeFeelings.addView(iv_catImage)

            }
            // Shows the post's like_count, not the sum of the reactions drawn.
            thb_like_new.text = Helper_Class.dataArray.get(postPosition).like_count.toInt().toString();

        } else {
            // With no reaction above zero, both the icons and the count are hidden.
            llLikeFeelings.visibility = View.GONE;
            thb_like_new.visibility=View.GONE;
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sheet_comments);

        // The shared list is reset before anything else, so updateCounter and the adapter start
        // from an empty list.
        postslist_comments = ArrayList<PostComment>();
        bottom_sheet = findViewById<View>(R.id.bottom_sheet_comment_full);


        postPosition = intent.getIntExtra("commentPosition", -1)

        // Without a valid position there is no Video to read, so the screen closes at once;
        // finishWithData skips the write-back because postPosition is -1.
        if (postPosition == -1) {
            Toast.makeText(this, "commentPosition not provided", Toast.LENGTH_SHORT).show();
            finishWithData()
            return
        }

        setFeelingView(postPosition);
        var layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // KeyboardUtil is given a separately inflated copy of the layout, not the view set as the
        // content.
        val view = layoutInflater.inflate(R.layout.sheet_comments, null)
        KeyboardUtil(this, view)

        comment_list = findViewById<View>(R.id.list_comments) as RecyclerView
        send_button = findViewById<View>(R.id.send_button_comment) as AppCompatButton
        edit_commnx_bx = findViewById<View>(R.id.edit_comment) as EditText;
        progressBar = findViewById<View>(R.id.progress_comments_show) as ProgressBar;
        progress_post_comment = findViewById<View>(R.id.progress_btn_send) as ProgressBar;
        txt_total_comments = findViewById<View>(R.id.total_comments) as TextView;
        // The counter starts from the post's stored count, so it can be higher than the number of
        // comments loaded so far.
        totalComment = Helper_Class.dataArray.get(postPosition).comment_count.toInt()

        txt_total_comments.text = "${Helper_Class.dataArray.get(postPosition).comment_count.toInt()} Comments";
        postId = Helper_Class.dataArray.get(postPosition).post_id
        comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val llm = recyclerView.layoutManager as LinearLayoutManager;
                showHideScrollDown();

                // Hides the jump-to-bottom button once the list cannot scroll further down.
                if (!comment_list.canScrollVertically(1)) {
                    findViewById<LinearLayout>(R.id.scrollDownRL).visibility =
                        View.GONE

                }

                if (!comment_list.canScrollVertically(-1)) {
                }

                // Starts an older-comments load when the first fully visible row is within the top
                // five. findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                // visible, which also passes the test. The loading flag stops a second request
                // while one is running.
                if (!Shared_Helper.getIsOldCommentLoading() && llm != null) {
                    if ((llm.findFirstCompletelyVisibleItemPosition()) < 5) {
                        loadPreviousComments()

                    }
                }


            }
        })

        // Done on the keyboard only hides it; sending is done by tapping the send animation.
        edit_commnx_bx.imeOptions = EditorInfo.IME_ACTION_DONE;

        edit_commnx_bx.setRawInputType(InputType.TYPE_CLASS_TEXT)
        edit_commnx_bx.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Helper_Class.hideKeyboard(this@commentsActivity)
                    handled = true
                }
                return handled
            }
        })

        edit_commnx_bx.onFocusChangeListener =
            CommentFocusListener(this);
        val color_filter_white =

            LottieValueCallback<ColorFilter>(SimpleColorFilter(Color.WHITE))
        val color_filter_blue =
            LottieValueCallback<ColorFilter>(SimpleColorFilter(getResources().getColor(R.color.colorPrimary)))

        // "**" applies the filter to every layer under the named key, so layers o and r are drawn
        // white and p, a and s in the primary color.
        sendLottie.addValueCallback(
            KeyPath("o", "**"), LottieProperty.COLOR_FILTER,
            color_filter_white
        );
        sendLottie.addValueCallback(
            KeyPath("r", "**"), LottieProperty.COLOR_FILTER,
            color_filter_white
        );
        sendLottie.addValueCallback(
            KeyPath("p", "**"), LottieProperty.COLOR_FILTER,
            color_filter_blue
        );
        sendLottie.addValueCallback(
            KeyPath("a", "**"), LottieProperty.COLOR_FILTER,
            color_filter_blue
        );
        sendLottie.addValueCallback(
            KeyPath("s", "**"), LottieProperty.COLOR_FILTER,
            color_filter_blue
        );

        sendLottie.addAnimatorListener(EmptyAnimatorListener());
        sendLottie.setOnClickListener(CommentClickListener(this));

        findViewById<View>(R.id.bt_close_commnt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishWithData();
            }

        })



        var context = this
        comment_list.layoutManager = LinearLayoutManager(context)

        if (!Helper_Class.isNetworkConnected(context)) {
            Toast.makeText(context, "Please connect with internet", Toast.LENGTH_SHORT).show();
            return

        } else {
            progressBar.visibility = View.VISIBLE;
            // The spinner shown here is turned on again inside loadPreviousComments.
            loadPreviousComments();

        }
        findViewById<LinearLayout>(R.id.scrollDownRL).setOnClickListener(CommentScrollClickListener(this));

    }

    internal fun removeNewCommentCounts() {
        // Clears the unseen-comment count, its label and the adapter's new-comment marker; it is
        // called when the list reaches the bottom.
        countLatestComments = 0;
        findViewById<TextView>(R.id.noOfNewComments).text = ""
        adapterComments!!.resetShowNewCommentID();
    }

    internal fun showHideScrollDown() {

        // At the bottom the user has seen everything, so the button is hidden and the new-comment
        // count is cleared; anywhere else the button stays visible.
        if (!comment_list.canScrollVertically(1)) {
            findViewById<LinearLayout>(R.id.scrollDownRL).visibility =
                View.GONE

            removeNewCommentCounts();
        } else {
            findViewById<LinearLayout>(R.id.scrollDownRL).visibility =
                View.VISIBLE
        }

    }

    // A non-zero incrementLatest is added directly, negative for a delete. Otherwise, without
    // force, the count only rises to the list size (total 12 with 10 loaded stays 12; with 15
    // loaded it becomes 15), and with force it is set to the list size.
    internal fun updateCounter(forceUpdate: Boolean = false, incrementLatest: Int = 0) {

        // Locks the shared list so the size it reads matches the size at the moment of update.
        synchronized(postslist_comments) {
            if (incrementLatest != 0) {
                totalComment += incrementLatest;
            } else {
                if (!forceUpdate) {
                    if (postslist_comments.size > totalComment) {
                        totalComment = postslist_comments.size

                    }
                } else {
                    totalComment = postslist_comments.size

                }
            }


            txt_total_comments.text = "${totalComment} Comments";
        }
    }

    fun loadPreviousComments() {

        // The flag is set before the request and stays set through offline retries, so scrolling
        // cannot queue more loads.
        Shared_Helper.setIsOldCommentLoading(true);
        progressBar.visibility = View.VISIBLE;
        if (Helper_Class.isNetworkConnected(this)) {
            // false selects older comments, before lastCommentId, up to commentLimit (10) per
            // page.
            applicationclass.apiManager.GET_VIDEO_COMMENTS(
                lastCommentId,
                postId,
                "${commentLimit}",
                false,
                LoadPreviousCommentsCallback(this)
            )
        } else if (!isFinishing && !isDestroyed) {
            // While offline, the request is retried every 2.5 s, even while the screen is paused,
            // until it is closed.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    loadPreviousComments();
                }
            }, 2500);
        }

    }


    fun onClickCalled(viewState: ViewState, pos: Int, comment: PostComment) {


        when (viewState) {
            ViewState.COMMENT_DELETE -> {

                Log.e("comment", "" + postslist_comments.indexOf(comment))
                // The row is found by equality with the comment, not by the pos argument.
                var positionToDelete = postslist_comments.indexOf(comment)
                synchronized(postslist_comments) {

                    postslist_comments.removeAt(positionToDelete)
                    runOnUiThread {
                        // Lowers the count by one directly, because without an increment a smaller
                        // list would not lower the total.
                        updateCounter(false, -1)

                        doRefesh = true;
                        adapterComments!!.notifyItemRemoved(positionToDelete)
                        // Rebinds the rows after the removed one so their positions stay current.
                        adapterComments!!.notifyItemRangeChanged(
                            positionToDelete,
                            postslist_comments.size - positionToDelete
                        )
                        val llm = comment_list.layoutManager as LinearLayoutManager;
                        // Keeps the view at the place where the comment was removed.
                        llm!!.scrollToPosition(positionToDelete);
                    }
                }

            }
            ViewState.COMMENT_EDIT -> {
                // An edited comment keeps its place, so only its row is rebound.
                adapterComments!!.notifyItemChanged(postslist_comments.indexOf(comment))
            }
            else -> {}

        }


    }

    internal fun loadLatestComments() {

        Shared_Helper.setIsNewCommentLoading(true);
        if (Helper_Class.isNetworkConnected(this)) {
                // true selects comments newer than latestlastCommentId; LatestVideoCommentsCallback
                // handles the result.
                applicationclass.apiManager.GET_VIDEO_COMMENTS(
                    latestlastCommentId,
                    postId,
                    "${commentLimit}", true,
                    LatestVideoCommentsCallback(this)
                )
        } else {
            // The offline retry is scheduled only while the screen is resumed, so a paused screen
            // drops this load and clears the flag for a later one.
            if (activity != null) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {

                        loadLatestComments();
                    }
                }, 2500);
            } else Shared_Helper.setIsNewCommentLoading(false)
        }

    }


}
