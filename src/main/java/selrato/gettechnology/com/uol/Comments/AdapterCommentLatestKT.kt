/*
 * Binds comments into rows of a RecyclerView, each showing the publisher, a relative time, the
 * text, a reaction summary, the latest reply, and edit and delete controls for the owner. Row
 * contents are read by position from commentsActivity.postslist_comments, while getItemCount takes
 * its size from mData, which setRefreshList replaces. Likes and reactions go through
 * LikeDisLikeComment, which changes the shared comment object in place, redraws the row through
 * setFeelingView and setIcon, then sends the request and puts the saved fields back if the server
 * does not record it. A scroll listener registered at construction asks the load-more listener for
 * older comments when the list rests at its top, and setMore shows or hides the spinner in row 0.
 */
package selrato.gettechnology.com.uol.Comments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import selrato.gettechnology.com.uol.Application.applicationclass
import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultDeleteComment
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultLikeComment
import selrato.gettechnology.com.uol.DataBinding.commentPojo.showProfileLinked
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class
import selrato.gettechnology.com.uol.Utility.Shared_Helper
import selrato.gettechnology.com.uol.Utility.ViewState

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.joda.time.LocalDateTime
import org.ocpsoft.prettytime.PrettyTime

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The recyclerView passed in only receives a scroll listener in init; the adapter is not set on it
 * here.
 */
class AdapterCommentLatestKT(context: Activity, postslist_comments: List<PostComment>, var recyclerView: RecyclerView) :
    RecyclerView.Adapter<AdapterCommentLatestKT.ViewHolder>() {

    /**
     * Built once from the activity and reused for every row that onCreateViewHolder inflates.
     */
    var mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Only the row count comes from this list; each bound row is read from
     * commentsActivity.postslist_comments at the same position.
     */
    internal var mData: List<PostComment> = postslist_comments
    /**
     * Kept as an Activity because the rows call startActivityForResult and runOnUiThread on it.
     */
    private var context: Activity = context
    private val JAN_1_1970 = LocalDateTime(1970, 1, 1, 0, 0)
    /**
     * When true, row 0 never shows its progress bar, even while loadingMore is set; nothing in
     * this class sets it.
     */
    var noMoreData = false
    /**
     * Id of the comment to mark with the "new" badge; it is compared with each comment's id while
     * binding.
     */
    internal var showNewCommentID: String = ""
    // True while an older page asked for through loadMoreListener is loading; row 0 shows progress.
    private var loadingMore = false
    /**
     * Stays null until setOnLoadMoreListener is called, and until then the scroll listener's call
     * does nothing.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    init {
        // Older comments sit above, so load-more fires when the list comes to rest at its top.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // canScrollVertically(-1) is false only when nothing lies above, so this fires
                // every time scrolling stops at the top, not once per page; the listener has to
                // ignore calls it is not ready for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(-1)) loadMoreListener?.onLoadMore()
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    /**
     * Only row 0 is rebound, because onBindViewHolder shows the progress bar on that row alone.
     */
    fun setMore(more: Boolean) {
        loadingMore = more
        notifyItemChanged(0)
    }

    /**
     * notifyDataSetChanged rebinds every visible row and resets the row count to the new list's
     * size.
     */
    fun setRefreshList(list: List<PostComment>) {
        mData = list
        notifyDataSetChanged()
    }

    fun setShowNewCommentID(showNewCommentID: String) {
        this.showNewCommentID = showNewCommentID
    }

    fun getShowNewCommentID(): String {
        return showNewCommentID
    }

    /**
     * After this, no comment id matches, so the next bind hides the badge on every row.
     */
    fun resetShowNewCommentID() {
        showNewCommentID = ""
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCommentLatestKT.ViewHolder {
        val view = mInflater.inflate(R.layout.row_comment_box_latest, parent, false)
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    /**
     * Every listener and visibility is set on each bind, in both branches, so a recycled holder
     * keeps nothing from the comment it showed before.
     */
    override fun onBindViewHolder(holder: AdapterCommentLatestKT.ViewHolder, position: Int) {

        val commentObj = commentsActivity.postslist_comments[position]
        // Example: setMore(true) with noMoreData false shows the spinner on row 0 only; with
        // noMoreData true it stays hidden.
        holder.progress.visibility = if (position == 0 && loadingMore && !noMoreData) View.VISIBLE else View.GONE

        holder.txt_username.text = commentObj.publisher.name.toString()

        // A tap on the name goes through the avatar's listener below, so both open the same
        // profile page.
        holder.txt_username.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.img_user.performClick()
            }
        })
        holder.img_user.setOnClickListener {
            val intent = Intent(context, ProfileWebViewActivity::class.java)
            // ProfileWebViewActivity receives the publisher page under the "url" extra.
            intent.putExtra("url", commentObj.url.toString())
            context.startActivity(intent)
        }
        // The index is looked up again with indexOf on the comment object rather than taken from
        // position; setFeelingView also ends by calling setIcon.
        setFeelingView(commentsActivity.postslist_comments.indexOf(commentObj), holder)

        showProfileLinked(holder.txt_comment, commentObj.text.toString())

        // The badge appears only on a comment whose id matches showNewCommentID and whose author
        // is not the signed-in user, so the user's own new comment is never badged.
        if (commentObj.user_id.toString() != Shared_Helper.getUserID().toString() && commentObj.id.equals("" + showNewCommentID)) {
            holder.newComments.visibility = View.VISIBLE;
        } else {
            holder.newComments.visibility = View.GONE;
        }

        // The reply count arrives as text and is parsed. Example: 0 hides the section, 1 shows it
        // without the "view all" link, and 3 shows "View 3 previous replies".
        if (commentObj.comment_replies_count.toString().toInt() > 0) {
            holder.replies_section.visibility = View.VISIBLE;
            if (commentObj.comment_replies_count.toString().toInt() > 1) {
                holder.viewAllReplays.setText("View " + commentObj.comment_replies_count + " previous replies")
                holder.viewAllReplays.visibility = View.VISIBLE;
            } else {
                holder.viewAllReplays.visibility = View.GONE;
            }

            // Only the first entry of latest_reply is shown; its avatar opens that replier's
            // profile page.
            if (commentObj.latest_reply.size > 0) {
                holder.replyName.setText(commentObj.latest_reply[0].publisher.first_name.toString() + " " + commentObj.latest_reply[0].publisher.last_name.toString())
                showProfileLinked(holder.replyText, commentObj.latest_reply[0].text.toString())
                Glide.with(context).load(commentObj.latest_reply[0].publisher.avatar.toString()).into(holder.user_img_comment_latestReply)
                holder.user_img_comment_latestReply.setOnClickListener {
                    val intent = Intent(context, ProfileWebViewActivity::class.java)
                    intent.putExtra("url", commentObj.latest_reply[0].publisher.url.toString())
                    context.startActivity(intent)
                }
            }
        } else {
            holder.replies_section.visibility = View.GONE;
        }
        // Checked after the reply count, so a false doReply resource hides the reply section and
        // the reply button whatever the count is.
        if (!context.resources.getBoolean(R.bool.doReply)) {
            holder.replies_section.visibility = View.GONE;
            holder.imageViewReplyOnComment.visibility = View.GONE;
        }
        // The reply screen gets the comment's index in the shared list, and its result goes back
        // to the activity under codeReplyActivity.
        holder.imageViewReplyOnComment.setOnClickListener {
            val intent = Intent(context, replyActivity::class.java)
            intent.putExtra("commentPosition", commentsActivity.postslist_comments.indexOf(commentObj))
            context.startActivityForResult(intent, commentsActivity.codeReplyActivity)
        }
        // The "view all" link and the latest reply both forward to the reply button, so all three
        // open the same screen.
        holder.viewAllReplays.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.imageViewReplyOnComment.performClick()
            }
        })
        holder.llLatestReply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.imageViewReplyOnComment.performClick()
            }
        })
        // The owner flag arrives as text; only "true", in any letter case, shows the edit and
        // delete controls.
        if (commentObj.onwer.toString().toBoolean()) {
            holder.llEditing.visibility = View.VISIBLE;
            holder.edit_comment.setOnClickListener { v ->

                Log.e("comment", "edit")

                // Edit, delete and like all check in the same order: offline shows a toast, and
                // online but signed out opens the login screen.
                if (Helper_Class.isNetworkConnected(context)) {

                    if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context)
                    } else {
                        val bottomSheet = editCommentBottomSheet()
                        // The bottom sheet is given an index into
                        // commentsActivity.postslist_comments and takes the comment there when it
                        // opens.
                        bottomSheet.show_comments(context, commentsActivity.postslist_comments.indexOf(commentObj))
                    }
                } else {
                    Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
                }
            }

            val animationView = holder.delete_comment_lott
            holder.delete_comment.setOnClickListener { v ->

                Log.e("comment", "delete")

                if (Helper_Class.isNetworkConnected(context)) {

                    if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context)
                    } else {

                        // The confirmation reuses the popup_exit_app layout, with only its
                        // description text replaced.
                        val popup = Dialog(context);
                        popup.setContentView(R.layout.popup_exit_app);
                        popup.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation;
                        // Not cancelable, so the dialog can only be closed by the cross, "no", or
                        // the end of the delete request.
                        popup.setCancelable(false);

                        val btn_yes_exit: Button = popup.findViewById(R.id.btn_yes_exit)
                        val btn_no_exit: Button = popup.findViewById(R.id.btn_no_exit)

                        val textExit: TextView = popup.findViewById(R.id.forgt_desc);

                        textExit.setText("Do you want to delete this comment");

                        popup.show()

                        val imageView: ImageView = popup.findViewById(R.id.forget_cross_button)

                        imageView.setOnClickListener {
                            popup.dismiss()

                        }
                        btn_yes_exit.setOnClickListener { v ->

                            applicationclass.apiManager.deleteComment(commentObj.id.toString(), object : Callback<ResultDeleteComment> {
                                override fun onResponse(call: Call<ResultDeleteComment>, response: Response<ResultDeleteComment>) {
                                    // Both the HTTP code and the status field in the body must be
                                    // 200 before the activity is told to drop the comment with
                                    // COMMENT_DELETE; any other answer just closes the dialog.
                                    if (response.code() == 200) {
                                        val data = response.body()!!;
                                        if (data.status.toString() == "200") {
                                            (context as commentsActivity).onClickCalled(ViewState.COMMENT_DELETE, commentsActivity.postslist_comments.indexOf(commentObj), commentObj)
                                        }

                                    }
                                    // Closes the dialog after any response, whether or not the
                                    // comment was deleted.
                                    popup.dismiss();
                                }

                                // Any transport failure is reported as no internet.
                                override fun onFailure(call: Call<ResultDeleteComment>, t: Throwable) {
                                    Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
                                    popup.dismiss()
                                }

                            })

                        }
                        btn_no_exit.setOnClickListener { v ->

                            popup.dismiss();

                        }
                    }

                } else {
                    Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
                }

            }
            // Tapping the Lottie view only plays its animation; the delete flow starts from
            // delete_comment.
            holder.delete_comment_lott.setOnClickListener {
                animationView.playAnimation()
            }
        } else {
            // Rows of other users' comments hide the edit and delete controls.
            holder.llEditing.visibility = View.GONE;
        }
        setIcon(commentsActivity.postslist_comments.indexOf(commentObj), holder)
        // A tap toggles: it sends the opposite of is_comment_liked with the reaction "like".
        // Example: a comment liked with "love" is unliked, and the "love" count drops by one.
        holder.llLike.setOnClickListener { it ->
            if (Helper_Class.isNetworkConnected(context)) {
                if (!Helper_Class.is_login()) {
                    Helper_Class.open_login_activity(context)
                } else {
                    LikeDisLikeComment(commentsActivity.postslist_comments.indexOf(commentObj), !commentObj.is_comment_liked.toString().toBoolean(), holder, "Like".toLowerCase())
                }
            } else {
                Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
            }
        }
        // A long press opens the reaction picker; the chosen reaction is always sent as a like,
        // replacing any reaction already stored.
        holder.llLike.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val popup = feelingPopup(v!!.context, object : feelingPopup.FeelingListener {
                    override fun OnDoneFeeling(feeling: String) {

                        // The picked name is lowercased to match the reaction names used in
                        // all_reaction.
                        LikeDisLikeComment(commentsActivity.postslist_comments.indexOf(commentObj), true, holder, feeling.toLowerCase())

                    }
                })
                popup.height = WindowManager.LayoutParams.WRAP_CONTENT
                popup.width = WindowManager.LayoutParams.WRAP_CONTENT
                popup.animationStyle = R.style.popup_window_animation
                popup.showOnAnchor(v, 4, 0, true);

                // Returning true consumes the long press, so the tap listener does not also toggle
                // the like.
                return true
            }


        })

        val date = Date()

        try {
            // The time_string format uses a three-letter English month, whatever the device
            // language, and is read in the comment's own timezone before PrettyTime turns it into
            // a relative phrase.
            val simpl = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH)
            simpl.timeZone = TimeZone.getTimeZone(commentObj.timezone.toString())
            // A string that does not fit the pattern raises ParseException and lands in the catch
            // below.
            val pt = simpl.parse(commentObj.time_string.toString());

            val p = PrettyTime()
            val newstring = p.format(pt)
            // PrettyTime gives a phrase relative to now. Example: a time a few seconds old reads
            // "moments ago" and is shown as "moment ago".
            holder.txt_time.text = newstring.replace("moments", "moment")
        } catch (e: ParseException) {
            // If parsing fails, txt_time is cleared, so it keeps no time of the holder's previous
            // comment.
            holder.txt_time.text = ""
            e.printStackTrace()
        }

        // The avatar is loaded again on every bind, so a recycled holder never keeps the previous
        // comment's picture.
        Glide.with(context).load(commentObj.publisher.avatar).into(holder.img_user)

    }

    /**
     * Sets the like button from is_comment_liked and like_reaction. When not liked, it shows the
     * plain icon with a black "Like". When liked, it first sets the liked icon, then a reaction
     * icon, label and colour if like_reaction names one of the six reactions.
     */
    private fun setIcon(position: Int, holder: ViewHolder) {
        if (!commentsActivity.postslist_comments[position].is_comment_liked.toString().toBoolean()) {
            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon);
            holder.likeTextView.text = "Like"
            holder.likeTextView.setTextColor(Color.BLACK)

        } else {
            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon);
            val like_reaction: String = commentsActivity.postslist_comments[position].like_reaction.toString()
            if (commentsActivity.postslist_comments[position].like_reaction != null && like_reaction.length != 0) {
                // Names are matched ignoring case, so the lowercase names LikeDisLikeComment
                // stores still match. Love, Angry, Sad and HaHa get the yellow colour, while Like
                // and Wow stay black.
                when {
                    like_reaction.equals("Love", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_love);
                        holder.likeTextView.text = "Love"
                        holder.likeTextView.setTextColor(context.resources.getColor(R.color.feelingColorYellow))
                    }
                    like_reaction.equals("Angry", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_angry);
                        holder.likeTextView.text = "Angry"
                        holder.likeTextView.setTextColor(context.resources.getColor(R.color.feelingColorYellow))
                    }
                    like_reaction.equals("Like", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_like);
                        holder.likeTextView.text = "Like"
                        holder.likeTextView.setTextColor(Color.BLACK)
                    }
                    like_reaction.equals("Wow", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_party);
                        holder.likeTextView.text = "Wow"
                        holder.likeTextView.setTextColor(Color.BLACK)
                    }
                    like_reaction.equals("Sad", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_sad);
                        holder.likeTextView.text = "Sad"
                        holder.likeTextView.setTextColor(context.resources.getColor(R.color.feelingColorYellow))
                    }
                    like_reaction.equals("HaHa", true) -> {
                        holder.imageViewLikeDislike.setImageResource(R.drawable.ic_smile);
                        holder.likeTextView.text = "HaHa"
                        holder.likeTextView.setTextColor(context.resources.getColor(R.color.feelingColorYellow))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the small reaction icons and the count card for one row from all_reaction, then
     * calls setIcon so the like button matches too.
     */
    private fun setFeelingView(position: Int, holder: ViewHolder) {

        // Clearing first keeps icons from an earlier bind, or from a reaction change, from
        // stacking up.
        holder.llLikeFeelings.removeAllViews()
        val topAllFeeling = commentsActivity.getTopSortedFeeling(commentsActivity.postslist_comments[position].all_reaction)
        if (topAllFeeling.size > 0) {
            for (topAll in topAllFeeling) {
                val imageview = ImageView(context);
                // The resource value is used as a size in pixels, and the 4 in setMargins is
                // pixels too.
                val width: Int = context.resources.getInteger(R.integer.sizeFeelingGroup)
                val height: Int = context.resources.getInteger(R.integer.sizeFeelingGroup)
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height)
                layoutParams.setMargins(4, 0, 0, 0)
                imageview.layoutParams = layoutParams
                val feeling = topAll.reaction.toString().toLowerCase();

                // The reaction is lowercased before matching; an unknown name still adds an
                // ImageView, with no background.
                when (feeling) {
                    "Love".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_love)
                    "Angry".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_angry)
                    "Like".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_like)
                    "Wow".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_party)
                    "Sad".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_sad)

                    "HaHa".toLowerCase() -> imageview.background = context.resources.getDrawable(R.drawable.ic_smile)
                }


                // runOnUiThread runs the action at once when called on the main thread and posts
                // it otherwise, so the icons keep the order of topAllFeeling.
                context.runOnUiThread(object : Runnable {
                    override fun run() {


                        holder.llLikeFeelings.addView(imageview)
                    }
                })

            }
            context.runOnUiThread(object : Runnable {
                override fun run() {
                    // The card shows comment_likes, the total number of likes, rather than a sum
                    // of the reaction counts.
                    holder.txt_comment_likes_count.text = "" + commentsActivity.postslist_comments[position].comment_likes
                    holder.cardFeelingCount.visibility = View.VISIBLE
                }
            })


        } else {

            // With no reactions the whole count card is hidden.
            context.runOnUiThread(object : Runnable {
                override fun run() {
                    holder.cardFeelingCount.visibility = View.GONE
                }
            })

        }

        setIcon(position, holder);
    }

    /**
     * Updates the local counts first, then sends the request. The UI changes before the server
     * answers, and is put back when the server does not record the like.
     */
    fun LikeDisLikeComment(position: Int, islike: Boolean, holder: ViewHolder, feeling: String) {
        // commentObj is the object that onFailure restores and looks up again, so the rollback
        // follows the comment even if its index changes.
        val commentObj = commentsActivity.postslist_comments[position]
        // The state before this change; the reaction counts are copied, as they change in place.
        val before = commentObj.copy(all_reaction = commentObj.all_reaction.map { Reactions(it.reaction, it.count) })

        // Leaving the current reaction happens first, whether the call likes again with another
        // reaction or unlikes.
        if (commentsActivity.postslist_comments[position].is_comment_liked.toString().toBoolean()) {

            if (commentsActivity.postslist_comments[position].like_reaction.toString().length != 0) {

                val existingUser = commentsActivity.postslist_comments[position].all_reaction.filter { s -> s.reaction == commentsActivity.postslist_comments[position].like_reaction.toString() };
                // Example: liked with "love" (count 3), now picking "haha", which is absent.
                // "love" drops to 2, "haha" is appended with count 1, and comment_likes stays the
                // same because the comment was already liked. A stored reaction missing from the
                // list has no count to lower.
                commentsActivity.postslist_comments[position].all_reaction.filter { s -> s.reaction == commentsActivity.postslist_comments[position].like_reaction.toString() }.firstOrNull()?.count = existingUser!!.first().count.toString().toInt() - 1
            }
        }
        // Matched with ==, so the feeling must have the same letter case as the stored reaction
        // names; callers pass it lowercased.
        val existingUser = commentsActivity.postslist_comments[position].all_reaction.filter { s -> s.reaction == feeling }
        if (islike) {
            if (existingUser!!.size > 0) {
                commentsActivity.postslist_comments[position].all_reaction.filter { s -> s.reaction == feeling }.first().count = existingUser.first().count.toString().toInt() + 1
            } else {
                // The + makes a new list, so the copy held in before keeps its own list and
                // counts.
                commentsActivity.postslist_comments[position].all_reaction = commentsActivity.postslist_comments[position].all_reaction + Reactions(feeling, 1)
            }
        }


        // comment_likes rises only when the comment was not liked yet, so changing reactions keeps
        // the total, while unliking lowers it by one and clears the reaction.
        if (islike) {
            commentsActivity.postslist_comments[position].like_reaction = feeling
            if (!commentsActivity.postslist_comments[position].is_comment_liked.toString().toBoolean()) {
                commentsActivity.postslist_comments[position].comment_likes = commentsActivity.postslist_comments[position].comment_likes.toString().toInt() + 1
                commentsActivity.postslist_comments[position].is_comment_liked = true
            }
        } else {
            commentsActivity.postslist_comments[position].comment_likes = commentsActivity.postslist_comments[position].comment_likes.toString().toInt() - 1
            commentsActivity.postslist_comments[position].is_comment_liked = false
            commentsActivity.postslist_comments[position].like_reaction = ""

        }

        // Updates the icon and count at once, before the server has answered.
        context.runOnUiThread(object : Runnable {
            override fun run() {
                if (commentsActivity.postslist_comments[position].is_comment_liked.toString().toBoolean()) {
                    holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon);
                } else {
                    holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon);

                }
                holder.txt_comment_likes_count.text = "" + commentsActivity.postslist_comments[position].comment_likes
            }
        })
        // Redraws the reaction icons and count card, and through setIcon the button label and
        // colour.
        setFeelingView(position, holder);
        // Sends the comment's id, the like flag and the lowercase reaction.
        applicationclass.apiManager.postCommentLike(commentsActivity.postslist_comments[commentsActivity.postslist_comments.indexOf(commentsActivity.postslist_comments[position])].id.toString(), islike, feeling, object : Callback<ResultLikeComment> {
            override fun onResponse(call: Call<ResultLikeComment>, response: Response<ResultLikeComment>) {
                // Success needs no action, because the local state was already changed before the
                // call. An error status comes with no body; anything but "success" is a like the
                // server did not record.
                if (response.body()?.msg.toString() != "success") {
                    // Sends a rejected answer through onFailure, so both kinds of failure share
                    // one rollback.
                    onFailure(call, Throwable())
                }
            }

            // Puts back the four fields saved in before, undoing the local change.
            override fun onFailure(call: Call<ResultLikeComment>, t: Throwable) {
                commentObj.comment_likes = before.comment_likes
                commentObj.is_comment_liked = before.is_comment_liked
                commentObj.like_reaction = before.like_reaction
                commentObj.all_reaction = before.all_reaction
                // The index is found again now, because the list may have changed while the
                // request was pending.
                notifyItemChanged(commentsActivity.postslist_comments.indexOf(commentObj))
            }

        })
    }

    /**
     * The size comes from mData, not from the shared list that onBindViewHolder reads.
     */
    override fun getItemCount(): Int {
        return mData.size
    }


    /**
     * Looks up each row view once when the holder is built; onBindViewHolder only fills them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var likeTextView: TextView
        internal var llLike: LinearLayout
        internal var txt_username: TextView
        internal var txt_time: TextView
        internal var txt_comment: TextView
        internal var img_user: CircleImageView
        internal var user_img_comment_latestReply: CircleImageView
        internal var txt_comment_likes_count: TextView
        internal var btn_reply_comment: ImageView
        internal var newComments: TextView
        internal var newCommentsLott: LottieAnimationView
        internal var replies_section: LinearLayout
        internal var llLatestReply: LinearLayout
        internal var replyText: TextView
        internal var replyName: TextView
        internal var llEditing: LinearLayout
        internal var editText_comment: EditText? = null
        internal var loading: LottieAnimationView
        internal var viewAllReplays: TextView
        var imageViewReplyOnComment: LinearLayout
        internal var cardFeelingCount: CardView
        internal var progress: ProgressBar
        internal var llLikeFeelings: LinearLayout
        internal var delete_comment_lott: LottieAnimationView
        internal var delete_comment: RelativeLayout
        internal var edit_comment: RelativeLayout
        internal var imageViewLikeDislike: ImageView

        init {
            likeTextView = itemView.findViewById(R.id.likeTextView)

            llLike = itemView.findViewById(R.id.llLike)

            cardFeelingCount = itemView.findViewById(R.id.cardFeelingCount)

            llLikeFeelings = itemView.findViewById(R.id.llLikeFeelings)

            txt_username = itemView.findViewById(R.id.username_comment)
            txt_time = itemView.findViewById(R.id.time_comment)
            txt_comment = itemView.findViewById(R.id.textView_comment)
            img_user = itemView.findViewById(R.id.user_img_comment)
            user_img_comment_latestReply = itemView.findViewById(R.id.user_img_comment_latestReply)
            txt_comment_likes_count = itemView.findViewById(R.id.comment_like_count)
            btn_reply_comment = itemView.findViewById(R.id.btn_comnt_reply)
            newComments = itemView.findViewById(R.id.newComments)
            newCommentsLott = itemView.findViewById(R.id.newCommentsLott)
            llLatestReply = itemView.findViewById(R.id.llLatestReply)
            replyText = itemView.findViewById(R.id.replyText)
            replyName = itemView.findViewById(R.id.replyName)
            loading = itemView.findViewById(R.id.loading)
            viewAllReplays = itemView.findViewById(R.id.viewAllReplays)
            imageViewReplyOnComment = itemView.findViewById(R.id.imageViewReplyOnComment)
            progress = itemView.findViewById(R.id.progress)
            // The "**" key path matches every layer of the loading animation, so the whole
            // animation is tinted red.
            val color: Int = Color.RED
            val filter: ColorFilter = SimpleColorFilter(color)
            val keyPath = KeyPath("**")
            val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(filter)
            loading.addValueCallback(
                keyPath, LottieProperty.COLOR_FILTER, callback
            )
            llEditing = itemView.findViewById(R.id.llEditing)
            edit_comment = itemView.findViewById(R.id.edit_comment)
            delete_comment = itemView.findViewById(R.id.delete_comment)
            delete_comment_lott = itemView.findViewById(R.id.delete_comment_lottie)
            imageViewLikeDislike = itemView.findViewById(R.id.imageViewLikeDislike)
            replies_section = itemView.findViewById(R.id.replies_section)
        }
    }

}
