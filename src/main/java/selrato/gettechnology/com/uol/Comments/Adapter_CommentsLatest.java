/*
 * Binds each comment to a RecyclerView row that shows the author, text, relative time, like count,
 * latest reply and, on the user's own comments, edit and delete controls. Rows are read from the
 * shared list commentsActivity.postslist_comments, while the row count comes from the list passed
 * to the constructor, so the two must stay in step. A like tap changes the shared list first, then
 * calls the API, and undoes the change if the server does not record it. A confirmed delete calls
 * the API and then hands the removal to the hosting commentsActivity through onClickCalled. Reply,
 * edit and profile taps open other screens with the comment's position or URL.
 */
package selrato.gettechnology.com.uol.Comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultDeleteComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultLikeComment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adapter_CommentsLatest extends RecyclerView.Adapter<Adapter_CommentsLatest.ViewHolder> {
    /**
     * Read by onBindViewHolder: while false, the row at position 0 shows its progress bar, and
     * setNoMoreData(true) hides it on that row's next bind.
     */
    Boolean noMoreData = false;

    public Boolean getNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(Boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Used only by getItemCount; the rows themselves are bound from
     * commentsActivity.postslist_comments.
     */
    List<PostComment> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Must be a commentsActivity for a delete to finish, since the delete callback casts it to
     * that type; it is also used to start screens, show toasts and load images.
     */
    private Activity context;
    private static final LocalDateTime JAN_1_1970 = new LocalDateTime(1970, 1, 1, 0, 0);
    /**
     * Id of the comment that gets the new-comment label, and only when that comment was written by
     * someone other than the current user.
     */
    String showNewCommentID = new String();


    // data is passed into the constructor
    public Adapter_CommentsLatest(Activity context, List<PostComment> data) {
        // The inflater is taken from the activity once and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    /**
     * Takes effect only for rows bound after this call, since nothing here notifies the adapter.
     */
    public void setShowNewCommentID(String showNewCommentID) {
        this.showNewCommentID = showNewCommentID;
    }

    public String getShowNewCommentID() {
        return showNewCommentID;
    }

    /**
     * Replaces the marked id with a new string; like the setter, it leaves rows that are already
     * bound unchanged until they rebind.
     */
    public void resetShowNewCommentID() {
        this.showNewCommentID = new String();
    }


    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies its layout params.
        View view = mInflater.inflate(R.layout.row_comment_box_latest, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //set progress bar
        if (position == 0 && getNoMoreData() == false) {
            // Both branches set the visibility, so a recycled holder never keeps the spinner from
            // another position.
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
        }


        //initialise comment object
        final PostComment commentObj = commentsActivity.postslist_comments.get(position);
        // Each field is read through toString(), so a null name or text throws here instead of
        // showing as empty.
        holder.txt_username.setText(commentObj.getPublisher().getName().toString());
        holder.txt_comment.setText(commentObj.getText().toString());
        //show new comment label if this is the newly arrived comment of another user
        if(!commentObj.getUser_id().toString().equals(Shared_Helper.getUserID())
                && commentObj.getId().equals(""+showNewCommentID)){
            // A comment by the current user never gets the label, even when its id is the marked
            // one, and the else branch clears it on recycled rows.
            holder.newComments.setVisibility(View.VISIBLE);
        }else{
            holder.newComments.setVisibility(View.GONE);
        }


        // showing latest reply hide show
        if(Integer.valueOf(commentObj.getComment_replies_count().toString())>0){
            // The reply count is parsed with Integer.valueOf, so a count that is not numeric
            // throws NumberFormatException while binding.
            holder.replies_section.setVisibility(View.VISIBLE);
            if(Integer.valueOf(commentObj.getComment_replies_count().toString())>1){
                // With a count of 1, only the latest reply shows; with 3, this link reads "View 3
                // previous replies".
                holder.viewAllReplays.setText("View "+commentObj.getComment_replies_count()+" previous replies");
                holder.viewAllReplays.setVisibility(View.VISIBLE);
            }else{
                holder.viewAllReplays.setVisibility(View.GONE);
            }

            // Only the first entry of the latest-reply list is shown.
            if(commentObj.getLatest_reply().size()>0){
                // The reply author is shown as first and last name joined by a space, while the
                // comment's own author uses getName().
                holder.replyName.setText(commentObj.getLatest_reply().get(0).getPublisher().getFirst_name().toString()+" "+commentObj.getLatest_reply().get(0).getPublisher().getLast_name().toString());
                holder.replyText.setText(commentObj.getLatest_reply().get(0).getText().toString());
                // DiskCacheStrategy.ALL caches both the downloaded and the transformed avatar on
                // disk, and the placeholder shows while it loads.
                GlideApp.with(context)
                        .load(commentObj.getLatest_reply().get(0).getPublisher().getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_action_userpng)
                        .into(holder.user_img_comment_latestReply);
                // Opens the reply author's profile in ProfileWebViewActivity, passed as the "url"
                // extra.
                holder.user_img_comment_latestReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ProfileWebViewActivity.class);
                        i.putExtra("url", commentObj.getLatest_reply().get(0).getPublisher().getUrl().toString());
                        context.startActivity(i);
                    }
                });
            }
        }else{
            holder.replies_section.setVisibility(View.GONE);

        }

        //hide replies when replying is disabled
        if(!context.getResources().getBoolean(R.bool.doReply)){
            // This check runs after the reply section was set from the count, so the flag
            // overrides the count.
            holder.replies_section.setVisibility(View.GONE);
            holder.imageViewReplyOnComment.setVisibility(View.GONE);
        }

        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileWebViewActivity.class);
                // Uses the comment's own url, not the publisher's url used for the reply avatar.
                i.putExtra("url", commentObj.getUrl().toString());
                context.startActivity(i);
            }
        });
        holder.imageViewReplyOnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it names the row as it stood when last
                // bound, not after inserts or removals that have not rebound it.
                Intent i = new Intent(context, replyActivity.class);
                i.putExtra("commentPosition",position);
                context.startActivity(i);
            }
        });
        holder.viewAllReplays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same reply screen as the reply button by firing that button's click
                // handler.
                holder.imageViewReplyOnComment.performClick();
            }
        });

        //show edit delete comment if yours else hide
        if(Boolean.parseBoolean(commentObj.getOnwer().toString())) {
            // getOnwer() is parsed as text, so only a value reading "true", in any case, shows the
            // edit and delete controls.
            holder.llEditing.setVisibility(View.VISIBLE);
            holder.edit_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("comment","edit");
                    if (!Helper_Class.isNetworkConnected(context)) { //checking if Internet connection is available or not
                        Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show();
                    } else if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context);
                    } else {
                        editCommentBottomSheet sheet_commentobj = new editCommentBottomSheet();
                        // Passes the comment's current index found by indexOf, not the captured
                        // position, so the sheet gets the entry's index at tap time.
                        sheet_commentobj.show_comments(context, commentsActivity.postslist_comments.indexOf(commentObj));
                    }
                }
            });
            holder.delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("comment","delete");
                    if (!Helper_Class.isNetworkConnected(context)) { //checking if Internet connection is available or not
                        Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show();
                    } else if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context);
                    } else {
                        final Dialog alertDialog = new Dialog(context);
                        // Reuses the exit-confirmation layout and replaces its text; with
                        // setCancelable(false), back presses and outside taps don't close it, so
                        // only the cross and the two buttons do.
                        alertDialog.setContentView(R.layout.popup_exit_app);
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        alertDialog.setCancelable(false);
                        Button btnExitApp = (Button) alertDialog.findViewById(R.id.btn_yes_exit);
                        Button btnClose = (Button) alertDialog.findViewById(R.id.btn_no_exit);
                        TextView txt = (TextView) alertDialog.findViewById(R.id.forgt_desc);
                        txt.setText("Do you want to delete this comment");

                        alertDialog.show();
                        ImageView crossButton = (ImageView) alertDialog.findViewById(R.id.forget_cross_button);

                        crossButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        btnExitApp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The comment is removed only when both the HTTP code is 200 and
                                // the body status is "200". On failure the dialog closes with a
                                // message.
                                applicationclass.apiManager.deleteComment(commentObj.getId().toString(), new Callback<ResultDeleteComment>() {
                                    @Override
                                    public void onResponse(Call<ResultDeleteComment> call, Response<ResultDeleteComment> response) {
                                        if (response.code() == 200) {
                                            if (response.body().getStatus().toString().equals("200")) {
                                                ((commentsActivity) context).onClickCalled(ViewState.COMMENT_DELETE, position, commentObj);

                                            }
                                        }
                                        // Dismissed whatever the outcome, so a delete the server
                                        // rejects closes the dialog without a message.
                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(Call<ResultDeleteComment> call, Throwable t) {
                                        // A failed request shows the same no-internet message as
                                        // the offline check and leaves the comment in the list.
                                        Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show();
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                }

            });
            // The animated delete view only plays its animation and sends no request.
            holder.delete_comment_lott.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.delete_comment_lott.playAnimation();

                }
            });

        }else {
            holder.llEditing.setVisibility(View.GONE);
        }

        //set like dislike image
        if(Boolean.parseBoolean(commentObj.is_comment_liked().toString())){
            // A liked comment shows comment_dislike_icon and an unliked one shows
            // comment_like_icon; the tap handler below repeats this choice after toggling.
            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon);
        }else{
            holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon);

        }

        holder.imageViewLikeDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before login, and in both of those cases the count and flag
                // stay unchanged.
                if(!Helper_Class.isNetworkConnected(context) ) {
                    Toast.makeText(context, R.string.noInternetAvailable, Toast.LENGTH_SHORT).show();
                }else {
                    if (!Helper_Class.is_login()) {
                        Helper_Class.open_login_activity(context);
                    } else {


                        // Optimistic toggle: the count and the liked flag change before the
                        // request is sent, e.g. 5 likes on a liked comment becomes 4 and unliked.
                        // A like the server does not record is toggled back.
                        if (Boolean.parseBoolean(commentsActivity.postslist_comments.get(position).is_comment_liked().toString())) {
                            commentsActivity.postslist_comments.get(position).setComment_likes(Integer.valueOf(commentObj.getComment_likes().toString()) - 1);
                            commentsActivity.postslist_comments.get(position).set_comment_liked(false);
                        } else {
                            commentsActivity.postslist_comments.get(position).setComment_likes(Integer.valueOf(commentObj.getComment_likes().toString()) + 1);
                            commentsActivity.postslist_comments.get(position).set_comment_liked(true);

                        }
                        // Click handlers already run on the UI thread, so this runs at once and
                        // redraws the icon and count from the entry just toggled.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Boolean.parseBoolean(commentsActivity.postslist_comments.get(position).is_comment_liked().toString())) {
                                    holder.imageViewLikeDislike.setImageResource(R.drawable.comment_dislike_icon);
                                } else {
                                    holder.imageViewLikeDislike.setImageResource(R.drawable.comment_like_icon);

                                }
                                holder.txt_comment_likes_count.setText(commentsActivity.postslist_comments.get(position).getComment_likes() + "");
                            }
                        });

                        // The second argument is the negation of the flag as just toggled, for
                        // example false right after a like, and the comment id is looked up again
                        // through indexOf.
                        applicationclass.apiManager.postCommentLike(commentsActivity.postslist_comments.get(commentsActivity.postslist_comments.indexOf(commentObj)).getId().toString(), !Boolean.parseBoolean(commentsActivity.postslist_comments.get(position).is_comment_liked().toString()), "Like", new Callback<ResultLikeComment>() {
                            @Override
                            public void onResponse(Call<ResultLikeComment> call, Response<ResultLikeComment> response) {
                                // An error status comes with no body; anything but "success" is a
                                // like the server did not record.
                                if (response.body() == null || !response.body().getMsg().toString().equals("success")) {
                                    onFailure(call, null);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultLikeComment> call, Throwable t) {
                                // Reverses whatever toggle commentObj now holds, so a liked
                                // comment with 6 likes becomes unliked with 5, then rebinds the
                                // row at its current index so the icon and count follow.
                                boolean liked = Boolean.parseBoolean(commentObj.is_comment_liked().toString());
                                commentObj.setComment_likes(Integer.valueOf(commentObj.getComment_likes().toString()) + (liked ? -1 : 1));
                                commentObj.set_comment_liked(!liked);
                                notifyItemChanged(commentsActivity.postslist_comments.indexOf(commentObj));
                            }
                        });

                    }
                }
            }
        });


        // Set on every bind, outside the click handler, so a recycled row shows this comment's
        // count and not the previous one.
        holder.txt_comment_likes_count.setText(commentObj.getComment_likes() + "");
        Date timeDate = new Date();
        // set timeago text
        try {
            // The server time is parsed in the comment's own timezone, so PrettyTime measures
            // against the correct instant. The pattern expects a text month, e.g. "2020-Jan-05
            // 14:03:00", with English month names whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH);

            // An unknown timezone id makes getTimeZone fall back to GMT instead of throwing.
            sdf.setTimeZone(TimeZone.getTimeZone( commentObj.getTimezone().toString()));
            // Throws ParseException when the text does not match the pattern, which the catch
            // below handles.
            timeDate = sdf.parse(commentObj.getTime_string().toString());

            PrettyTime p = new PrettyTime();
            String formated = p.format(timeDate);
            // PrettyTime yields phrases such as "moments ago", which become "moment ago" here.
            holder.txt_time.setText(formated.replace("moments", "moment"));
        } catch (ParseException e) {
            // Cleared, so the row keeps no time of the holder's previous comment.
            holder.txt_time.setText("");
            e.printStackTrace();
        }


        // Loaded on every bind so the recycled image view gets this author's avatar or the
        // placeholder.
        GlideApp.with(context)
                .load(commentObj.getPublisher().getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_action_userpng)
                .into(holder.img_user);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Changes to this list's size need a notify call from the owner, since this adapter
        // reports no inserts or removals itself.
        return mData.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText editText_comment;
        TextView viewAllReplays;
        TextView replyName;
        TextView replyText;
        TextView txt_username;
        TextView txt_time;
        ProgressBar progress;
        TextView txt_comment;
        TextView txt_comment_likes_count;
        CircleImageView img_user;
        CircleImageView user_img_comment_latestReply;
        ImageView btn_reply_comment;
        TextView newComments;
        LottieAnimationView newCommentsLott;
        LinearLayout imageViewReplyOnComment;
        RelativeLayout edit_comment, delete_comment;
        LinearLayout llEditing;
        LottieAnimationView loading, delete_comment_lott;
        ImageView imageViewLikeDislike;
        LinearLayout replies_section;


        ViewHolder(View itemView) {
            super(itemView);
            viewAllReplays = itemView.findViewById(R.id.viewAllReplays);
            replyName = itemView.findViewById(R.id.replyName);
            replyText = itemView.findViewById(R.id.replyText);
            progress=itemView.findViewById(R.id.progress);
            txt_username = itemView.findViewById(R.id.username_comment);
            txt_time = itemView.findViewById(R.id.time_comment);
            txt_comment = itemView.findViewById(R.id.textView_comment);
            img_user = itemView.findViewById(R.id.user_img_comment);
            user_img_comment_latestReply=itemView.findViewById(R.id.user_img_comment_latestReply);
            txt_comment_likes_count = itemView.findViewById(R.id.comment_like_count);
            btn_reply_comment = itemView.findViewById(R.id.btn_comnt_reply);
            newComments = (TextView) itemView.findViewById(R.id.newComments);
            newCommentsLott = (LottieAnimationView) itemView.findViewById(R.id.newCommentsLott);
            imageViewReplyOnComment = itemView.findViewById(R.id.imageViewReplyOnComment);
            loading = (LottieAnimationView) itemView.findViewById(R.id.loading);
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(
                    new SimpleColorFilter(Color.RED));
            // The "**" key path matches every layer of the loading animation, so the whole
            // animation is drawn through a red color filter.
            loading.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, callback);

            llEditing = (LinearLayout) itemView.findViewById(R.id.llEditing);
            edit_comment = itemView.findViewById(R.id.edit_comment);
            delete_comment = itemView.findViewById(R.id.delete_comment);
            delete_comment_lott = (LottieAnimationView) itemView.findViewById(R.id.delete_comment_lottie);
            imageViewLikeDislike=itemView.findViewById(R.id.imageViewLikeDislike);
            replies_section=itemView.findViewById(R.id.replies_section);
        }


    }
}
