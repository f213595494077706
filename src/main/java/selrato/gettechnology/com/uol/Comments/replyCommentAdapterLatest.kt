/*
 * Shows the replies under a comment as RecyclerView rows and handles each row's reply, edit,
 * delete, like and reaction actions. Rows read their data from the shared replyActivity.listReply,
 * and the handlers turn their reply back into an index with indexOf when they run, so an action
 * follows the reply even if the list has shifted since binding. Reply and delete results go back
 * to the hosting replyActivity through onClickCalled. Likes are applied to the list and the row at
 * once and only then sent with postReplyLike, and the earlier state is put back if the server does
 * not confirm. The hosting Activity must be a replyActivity, since several handlers cast the
 * context to it.
 */
package selrato.gettechnology.com.uol.Comments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reply
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultDeleteReply
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostReply
import selrato.gettechnology.com.uol.DataBinding.commentPojo.showProfileLinked
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class
import selrato.gettechnology.com.uol.Utility.Shared_Helper
import selrato.gettechnology.com.uol.Utility.ViewState

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.ocpsoft.prettytime.PrettyTime

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The item count comes from mData while each row is read from replyActivity.listReply, so the two
 * must hold the same replies in the same order; the context must be a replyActivity for the reply
 * and delete handlers to cast it.
 */
class replyCommentAdapterLatest(context: Activity, postslist_comments: List<Reply>) : RecyclerView.Adapter<replyCommentAdapterLatest.ViewHolder>() {

    var mInflater: LayoutInflater
    var mData: List<Reply>
    var context: Activity
    /**
     * Id of a reply to flag with the new badge; onBindViewHolder shows the badge only on the row
     * whose id matches it and whose author is not the signed-in user.
     */
    var showNewCommentID: String = ""
    var noMoreData:Boolean=false
    // data is passed into the constructor

    init {
        this.mInflater = LayoutInflater.from(context)
        this.mData = postslist_comments
        this.context = context
    }
    /**
     * Clears the flagged id so no later bind shows the new badge on that reply; nothing here
     * rebinds rows, so rows already on screen keep their badge until they are bound again.
     */
    fun resetShowNewCommentID(){
        showNewCommentID=""
    }
    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row uses the same layout, as the adapter declares no view types.
        val view = mInflater.inflate(R.layout.row_comment_box_latest, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the textview in each row
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") replyPosition: Int) {
        // Rows come from the shared list, not from mData; replayObj is captured by the listeners
        // below, which look up its current index when they fire.
        val replayObj = replyActivity.listReply[replyPosition]
        holder.txt_username.text = replayObj.publisher.name.toString()
        setFeelingView(replyActivity.listReply.indexOf(replayObj), holder)

         showProfileLinked( holder.txt_comment,replayObj.text.toString())

        // The badge is hidden for the user's own replies and for any reply other than the flagged
        // one. Example: with showNewCommentID "42", a reply by someone else with id "42" shows it,
        // while the same reply posted by the user does not.
        if (replayObj.user_id.toString().equals(Shared_Helper.getUserID().toString()) || replayObj.id != "" + showNewCommentID) {
            holder.newComments.visibility = View.GONE

        } else {
            holder.newComments.visibility = View.VISIBLE

        }
        // Reply rows never show the latest-reply preview or the view-all link, so both are hidden
        // on each bind.
        holder.llLatestReply.visibility = View.GONE
        holder.viewAllReplays.visibility = View.GONE

        holder.imageViewReplyOnComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Replying to one's own reply and replying to someone else's are sent to the
                // activity as different states, each with the reply's current index.
                if (replayObj.user_id.toString().equals(Shared_Helper.getUserID().toString())) {
                    (context as replyActivity).onClickCalled(
                        ViewState.replyOnOwnReply,
                        replyActivity.listReply.indexOf(replayObj), replayObj
                    )
                } else {
                    (context as replyActivity).onClickCalled(
                        ViewState.replyOnReply,
                        replyActivity.listReply.indexOf(replayObj), replayObj
                    )
                }
            }

        })


        // A reply without an avatar clears the image, so a recycled holder does not keep the
        // previous reply's picture.
        if (replayObj.publisher.avatar.toString().isNotEmpty())
            Glide.with(context).load(replayObj.publisher.avatar.toString()).into(holder.img_user)
        else Glide.with(context).clear(holder.img_user)
        // String.toBoolean is true only for "true" in any letter case, so any other owner value
        // hides the edit and delete controls.
        if (replayObj.onwer.toString().toBoolean()) {
            holder.llEditing.visibility = View.VISIBLE
            holder.edit_comment.setOnClickListener {
                Log.e("comment", "edit")
                // Network is checked before login, so an offline user gets the toast even when
                // logged out.
                if (Helper_Class.isNetworkConnected(context)) {
                    if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context)
                    } else {
                        // The bottom sheet gets the reply's index in replyActivity.listReply,
                        // resolved at the time of the tap.
                        val editreplyBS = editReplyBottomSheet()
                        editreplyBS.show_comments(
                            context,
                            replyActivity.listReply.indexOf(replayObj)
                        )
                    }
                } else {
                    Toast.makeText(
                        context, R.string.noInternetAvailable, Toast.LENGTH_SHORT
                    ).show()
                }

            }
            holder.delete_comment.setOnClickListener {
                Log.e("comment", "delete")
                if (Helper_Class.isNetworkConnected(context)) {
                    if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context)
                    } else {
                        val dialogBox = Dialog(context)
                        // The exit-app popup layout is reused; only its description is replaced
                        // with the delete question.
                        dialogBox.setContentView(R.layout.popup_exit_app)

                        val window = dialogBox.window
                        window!!.attributes.windowAnimations =
                            R.style.DialogAnimation  // style id
                        // Not cancelable, so the dialog closes only through the cross, the no
                        // button or the end of the delete request.
                        dialogBox.setCancelable(false)
                        val exitApplication =
                            dialogBox.findViewById(R.id.btn_yes_exit) as Button
                        val cancelExitDialog = dialogBox.findViewById(R.id.btn_no_exit) as Button

                        val appDesc = dialogBox.findViewById(R.id.forgt_desc) as TextView
                        appDesc.text = "Do you want to delete this reply"

                        dialogBox.show()

                        // cross button click event get fire..
                        dialogBox.findViewById<ImageView>(R.id.forget_cross_button)
                            .setOnClickListener { dialogBox.dismiss() }


                        // The delete goes to the server first; the row is removed only by the
                        // activity, and only after the server confirms.
                        exitApplication.setOnClickListener {

                            applicationclass.apiManager.deleteReply(
                                replayObj.id.toString(),
                                object : Callback<ResultDeleteReply> {
                                    override fun onFailure(
                                        call: Call<ResultDeleteReply>,
                                        t: Throwable
                                    ) {
                                        // A failed request only reports no connection; the reply
                                        // stays in the list.
                                        Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
                                        dialogBox.dismiss()
                                    }

                                    override fun onResponse(
                                        call: Call<ResultDeleteReply>,
                                        response: Response<ResultDeleteReply>
                                    ) {
                                        // The activity is told to remove the reply only on HTTP
                                        // 200 with an api_status other than "404" and a status of
                                        // "200"; any other answer just closes the dialog and
                                        // leaves the row as it is.
                                        if (response.code() == 200) {
                                            if (!response.body()?.api_status.toString()
                                                    .equals("404")
                                            ) {
                                                if (response.body()?.status.toString().equals("200"))
                                                    (context as replyActivity).onClickCalled(
                                                        ViewState.COMMENT_DELETE,
                                                        replyActivity.listReply.indexOf(replayObj),
                                                        replayObj
                                                    )
                                            }
                                        }
                                        // Dismissed on every response, whatever its outcome, as
                                        // onFailure also does.
                                        dialogBox.dismiss()

                                    }

                                })
                        }


                        cancelExitDialog.setOnClickListener { dialogBox.dismiss() }


                    }


                } else {
                    Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show()
                }

            }


            // Tapping the delete animation only plays it; the delete itself is started from
            // delete_comment.
            holder.delete_comment_lott.setOnClickListener(View.OnClickListener {
                holder.delete_comment_lott.playAnimation()
            })


        } else {
            holder.llEditing.visibility = View.GONE
        }



        // setFeelingView above already ends with setIcon, so this second call sets the same icon
        // and label again.
        setIcon(replyActivity.listReply.indexOf(replayObj), holder)
        holder.llLike.setOnClickListener {
            if (Helper_Class.isNetworkConnected(context)) {
                if (!Helper_Class.is_login()) {
                    Helper_Class.open_login_activity(context)
                } else {
                    // A tap toggles: a liked reply is unliked, and an unliked one gets the plain
                    // like reaction. The feeling is lowercased to match the names that
                    // LikeDisLikeReply compares with case-sensitive equality.
                    LikeDisLikeReply(
                        replyActivity.listReply.indexOf(replayObj),
                        !replayObj.is_comment_liked.toString()
                            .toBoolean(),
                        holder,
                        "Like".toLowerCase()
                    )
                }
            } else {
                Toast.makeText(
                    context, R.string.noInternetAvailable, Toast.LENGTH_SHORT
                ).show()
            }


        }
        // A long press always likes with the chosen feeling, so on an already liked reply it swaps
        // the reaction without changing the like count.
        holder.llLike.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val popup =
                    feelingPopup(v!!.context,
                        object : feelingPopup.FeelingListener {
                            override fun OnDoneFeeling(feeling: String) {
                                LikeDisLikeReply(
                                    replyActivity.listReply.indexOf(replayObj),
                                    true,
                                    holder,
                                    feeling.toLowerCase()
                                )
                            }
                        })

                popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popup.showOnAnchor(v, 4, 0, true)



                // Returning true consumes the long press so the tap handler does not also toggle
                // the like.
                return true
            }

        })


        // Set on every bind, including rows with no reactions, where setFeelingView leaves this
        // text alone.
        holder.txt_comment_likes_count.text = "" + replayObj.comment_likes
        val currentTime = Date()
        try {
            // The server's month names are English, whatever the device language.
            val simpleDateFormat = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH)
            try {
                if (replyActivity.time_zone.toString() != null) {
                    // Times are parsed in replyActivity.time_zone; TimeZone.getTimeZone returns
                    // GMT for an ID it does not recognise rather than throwing.
                    simpleDateFormat.timeZone = TimeZone.getTimeZone(replyActivity.time_zone.toString())


                }
            } catch (ex: Exception) {
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTF")
            }
            // time_string must match the pattern: four-digit year, English month abbreviation, day
            // and 24-hour time separated as shown; a mismatch throws ParseException and the time
            // is cleared.
            val sd = simpleDateFormat.parse(replayObj.time_string.toString())

            val p = PrettyTime()
            // PrettyTime renders the distance from now in words, using the device's default
            // locale.
            val datee = p.format(sd)

            // Example: PrettyTime's "moments ago" is shown as "moment ago"; other phrasings pass
            // through unchanged.
            holder.txt_time.text = datee.replace("moments", "moment")

        } catch (ex: ParseException) {
            // Cleared, so the row keeps no time of the holder's previous reply.
            holder.txt_time.text = ""
            ex.printStackTrace()
        }


    }

    /**
     * Sets the like button's icon, label and colour from the reply's liked flag and stored
     * reaction. An unliked reply shows the plain like icon and a black "Like"; a liked one starts
     * with the dislike icon, which a known reaction then replaces. Reactions match
     * case-insensitively; a liked reply with an unknown or empty reaction keeps the dislike icon
     * and whatever label and colour the view already had.
     */
    private fun setIcon(position: Int, holder: ViewHolder) {
        val reply = replyActivity.listReply[position]
        if (!reply.is_comment_liked.toString().toBoolean()) {
            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon)
            holder.likeTextView.text = "Like"
            holder.likeTextView.setTextColor(
                Color.BLACK
            )
        } else {

            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon)
            if ((reply.like_reaction != null) and (reply.like_reaction.toString().isNotEmpty())
            ) {

                // Love, Angry, Sad and HaHa are shown in the yellow feeling colour; Like and Wow
                // in black.
                if (reply.like_reaction.toString()
                        .equals("Love", true)
                ) {
                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_love))
                    holder.likeTextView.text = "Love"
                    holder.likeTextView.setTextColor(
                        context.resources.getColor(R.color.feelingColorYellow)
                    )
                } else if (reply.like_reaction.toString()
                        .equals("Angry", true)
                ) {
                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_angry))
                    holder.likeTextView.text = "Angry"
                    holder.likeTextView.setTextColor(
                        context.resources.getColor(R.color.feelingColorYellow)
                    )
                } else if (reply.like_reaction.toString().equals("Like", true)) {

                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_like))
                    holder.likeTextView.text = "Like"
                    holder.likeTextView.setTextColor(
                        Color.BLACK
                    )
                } else if (reply.like_reaction.toString()
                        .equals("Wow", true)
                ) {
                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_party))
                    holder.likeTextView.text = "Wow"
                    holder.likeTextView.setTextColor(
                        Color.BLACK
                    )
                } else if (reply.like_reaction.toString().equals("Sad", true)) {
                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_sad))
                    holder.likeTextView.text = "Sad"
                    holder.likeTextView.setTextColor(
                        context.resources.getColor(R.color.feelingColorYellow)
                    )
                } else if (reply.like_reaction.toString()
                        .equals("HaHa", true)
                ) {
                    (holder.imageViewLikeDislike.setImageResource(R.drawable.ic_smile))
                    holder.likeTextView.text = "HaHa"
                    holder.likeTextView.setTextColor(
                        context.resources.getColor(R.color.feelingColorYellow)
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the row's reaction strip. It adds one icon per entry that
     * commentsActivity.getTopSortedFeeling returns for the reply's all_reaction and shows the
     * count card with comment_likes, or hides the card when that list is empty. It ends by
     * updating the like button through setIcon, and is called on bind and after each local like
     * change.
     */
    private fun setFeelingView(position: Int, holder: ViewHolder) {
        // Cleared first, so neither a rebind nor a recycled holder stacks new icons on top of old
        // ones.
        holder.llLikeFeelings.removeAllViews()
        val list = commentsActivity.getTopSortedFeeling(replyActivity.listReply[position].all_reaction)
        if (list!!.size > 0) {
            for (reactions in list) {
                val imageView = ImageView(context)
                // Width and height come from an integer resource and are used as pixels, since
                // LinearLayout.LayoutParams takes pixel sizes.
                val layoutParams =
                    LinearLayout.LayoutParams(
                        context.resources.getInteger(R.integer.sizeFeelingGroup),
                        context.resources.getInteger(R.integer.sizeFeelingGroup)
                    )
                layoutParams.setMargins(4, 0, 0, 0)
                imageView.layoutParams = layoutParams
                // Reactions are matched lowercased here, so "Love" and "love" pick the same icon;
                // an unknown name still adds an ImageView, but one with no background.
                val reaction =
                    reactions.reaction.toString().toLowerCase()
                if (reaction == "Love".toLowerCase()) {

                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_love)
                } else if (reaction == "Angry".toLowerCase()) {
                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_angry)
                } else if (reaction == "Like".toLowerCase()) {
                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_like)
                } else if (reaction == "Wow".toLowerCase()) {
                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_party)
                } else if (reaction == "Sad".toLowerCase()) {
                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_sad)
                } else if (reaction == "HaHa".toLowerCase()) {
                    imageView.background =
                        context.resources.getDrawable(R.drawable.ic_smile)
                }



                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so the icons are added in list order in both cases.
                context.runOnUiThread(Runnable {
                    holder.llLikeFeelings.addView(imageView)

                })

            }
            // Shown whenever the list has at least one entry; for example, a list of love and like
            // gives two icons and the card with comment_likes.
            context.runOnUiThread(Runnable {
                holder.txt_comment_likes_count.text =
                    "" + replyActivity.listReply[position].comment_likes
                holder.cardFeelingCount.visibility = View.VISIBLE
            })

        } else {
            context.runOnUiThread(Runnable {
                holder.cardFeelingCount.visibility = View.GONE
            })
        }
        setIcon(position, holder)
    }

    /**
     * Applies a like, a reaction change or an unlike to the reply in the shared list and to the
     * row at once, then sends it with postReplyLike. islike false means unlike; true sets the
     * given feeling as the reaction. On failure, or on any answer whose msg is not "success", the
     * reply's like count, flag, reaction and reaction counts are put back from the snapshot and
     * the row is rebound.
     */
    private fun LikeDisLikeReply(
        replyPosition: Int,
        islike: Boolean,
        holder: ViewHolder,
        feeling: String
    ) {
        // reply is the list's own object, so the changes below are made on it and the rollback in
        // the callback writes back to that same object.
        val reply = replyActivity.listReply[replyPosition]
        // The state before this change, put back when the server does not record the like; the
        // reaction counts are copied, as they change in place.
        val before = reply.copy(all_reaction = reply.all_reaction.map { Reactions(it.reaction, it.count) })

        // Any reaction the reply already holds is taken off first, so switching reactions moves
        // one count instead of adding one.
        if ((replyActivity.listReply[replyPosition].is_comment_liked.toString().toBoolean()) and (replyActivity.listReply[replyPosition].like_reaction.toString().isNotEmpty())
        ) {
            val decrement = replyActivity.listReply[replyPosition].all_reaction.filter {
                it.reaction == replyActivity.listReply[replyPosition].like_reaction.toString()
            }
            val decrementItem = replyActivity.listReply[replyPosition].all_reaction.filter {
                it.reaction == replyActivity.listReply[replyPosition].like_reaction.toString()
            }
            // A stored reaction missing from the list has no count to lower.
            decrementItem.firstOrNull()?.count = decrement.first().count.toString().toInt() - 1
        }
        // Matching is case-sensitive; the callers pass lowercased feelings and like_reaction is
        // set from feeling, so later lookups match what was added here.
        val filtered = replyActivity.listReply[replyPosition].all_reaction.filter {
            it.reaction == feeling
        }

        if (islike) {

            // An existing entry is raised by one; otherwise a new entry with count 1 is appended
            // by building a new list.
            if (filtered.size > 0) {
                val find = replyActivity.listReply[replyPosition].all_reaction.filter {
                    it.reaction == feeling
                }
                find.first().count = filtered.first().count.toString().toInt() + 1
            } else {
                replyActivity.listReply[replyPosition].all_reaction =
                    replyActivity.listReply[replyPosition].all_reaction + Reactions(feeling, 1)
            }
        }
        // comment_likes counts users, not reactions: it rises only when an unliked reply is liked,
        // and a reaction swap leaves it as it is. Example: liked as "love" with [love 2, like 1]
        // and 3 likes, choosing "sad" gives love 1, like 1, sad 1 and still 3 likes; a later tap
        // lowers sad to 0 and the likes to 2.
        if (islike) {
            replyActivity.listReply[replyPosition].like_reaction = feeling
            if (!replyActivity.listReply[replyPosition].is_comment_liked.toString().toBoolean()) {
                replyActivity.listReply[replyPosition].comment_likes =
                    replyActivity.listReply[replyPosition].comment_likes.toString().toInt() + 1
                replyActivity.listReply[replyPosition].is_comment_liked = true
            }

        } else {
            replyActivity.listReply[replyPosition].comment_likes =
                replyActivity.listReply[replyPosition].comment_likes.toString().toInt() - 1
            replyActivity.listReply[replyPosition].is_comment_liked = false
            replyActivity.listReply[replyPosition].like_reaction = ""
        }
        // Sets the like icon and count right away; setFeelingView then rebuilds the strip and the
        // label from the new counts.
        context.runOnUiThread(Runnable {
            if (replyActivity.listReply[replyPosition].is_comment_liked.toString().toBoolean()) {
                holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon)
            } else {
                holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon)
            }

            holder.txt_comment_likes_count.text =
                "" + replyActivity.listReply[replyPosition].comment_likes
        })
        setFeelingView(replyPosition, holder)

        // The request carries the reply's id, the new liked state and the feeling.
        applicationclass.apiManager.postReplyLike(
            replyActivity.listReply[replyActivity.listReply.indexOf(replyActivity.listReply[replyPosition])].id.toString(),
            islike,
            feeling,
            object : Callback<ResultPostReply> {
                // Restores the snapshot and rebinds the reply at its current index, so the right
                // row is updated even if the list shifted during the request.
                override fun onFailure(call: Call<ResultPostReply>, t: Throwable) {
                    reply.comment_likes = before.comment_likes
                    reply.is_comment_liked = before.is_comment_liked
                    reply.like_reaction = before.like_reaction
                    reply.all_reaction = before.all_reaction
                    notifyItemChanged(replyActivity.listReply.indexOf(reply))
                }
                override fun onResponse(
                    call: Call<ResultPostReply>,
                    response: Response<ResultPostReply>


                ) {
                    // An error status comes with no body; anything but "success" is a like the
                    // server did not record.
                    if (response.body()?.msg.toString()!="success"){
                        onFailure(call, Throwable())
                    }

                }

            })


    }


    // total number of rows
    override fun getItemCount(): Int {
        // Sized from mData, not from replyActivity.listReply, which the rows read.
        return mData.size
    }


    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var editText_comment: EditText? = null
        internal var llLike: LinearLayout
        var likeTextView: TextView
        internal var cardFeelingCount: CardView
        internal var llLikeFeelings: LinearLayout
        var llLatestReply: LinearLayout
        var viewAllReplays: TextView
        var replyName: TextView
        var replyText: TextView
        var progress: ProgressBar

        var txt_username: TextView
        var txt_time: TextView
        var txt_comment: TextView
        var img_user: CircleImageView
        var user_img_comment_latestReply: CircleImageView
        var txt_comment_likes_count: TextView
        var btn_reply_comment: ImageView

        var newComments: TextView
        var newCommentsLott: LottieAnimationView

        var imageViewReplyOnComment: LinearLayout

         var loading: LottieAnimationView
        var llEditing: LinearLayout
        var edit_comment: RelativeLayout
        var delete_comment: RelativeLayout
        var delete_comment_lott: LottieAnimationView

        var imageViewLikeDislike: ImageView

        var replies_section: LinearLayout

        init {


            llLike = itemView.findViewById(R.id.llLike)
            likeTextView = itemView.findViewById(R.id.likeTextView)
            cardFeelingCount = itemView.findViewById(R.id.cardFeelingCount)
            llLikeFeelings = itemView.findViewById(R.id.llLikeFeelings)
            llLatestReply = itemView.findViewById(R.id.llLatestReply)
            viewAllReplays = itemView.findViewById(R.id.viewAllReplays)
            replyName = itemView.findViewById(R.id.replyName)
            replyText = itemView.findViewById(R.id.replyText)
            progress = itemView.findViewById(R.id.progress)

            txt_username = itemView.findViewById(R.id.username_comment)
            txt_time = itemView.findViewById(R.id.time_comment)
            txt_comment = itemView.findViewById(R.id.textView_comment)
            img_user = itemView.findViewById(R.id.user_img_comment)

            user_img_comment_latestReply =
                itemView.findViewById(R.id.user_img_comment_latestReply)
            txt_comment_likes_count = itemView.findViewById(R.id.comment_like_count)
            btn_reply_comment = itemView.findViewById(R.id.btn_comnt_reply)
            newComments = itemView.findViewById(R.id.newComments)
            newCommentsLott = itemView.findViewById(R.id.newCommentsLott)

            imageViewReplyOnComment = itemView.findViewById(R.id.imageViewReplyOnComment)


            loading = itemView.findViewById(R.id.loading)
            // The wildcard KeyPath "**" matches every layer, so the whole loading animation is
            // drawn red.
            val colorFilter =
                SimpleColorFilter(Color.RED)
            loading.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback(colorFilter)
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
