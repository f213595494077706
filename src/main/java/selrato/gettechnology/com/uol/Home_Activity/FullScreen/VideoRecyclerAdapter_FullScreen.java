/*
 * Feeds a RecyclerView of full-screen video rows from the shared static list
 * Helper_Class.dataArray, which every method reads and edits in place. onBindViewHolder binds each
 * VideoViewHolder, sets which like, share and comment counters are visible, and wires the like,
 * long-press reaction, share and comment controls. Those listeners change the shared Video through
 * LikeDisLikePost, removeOldReaction and increaseCounter, redraw the row with setIcon and
 * setFeelingView, and report to the host through onClickCalled. As a Toro PlayerSelector it
 * filters the origin selector's choice, and as a CacheManager it keys playback state by the Video
 * object. The Context must be an Activity_FullScreenVideo, because the listeners cast it to that
 * type.
 */
package selrato.gettechnology.com.uol.Home_Activity.FullScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.Comments.commentsActivity;
import selrato.gettechnology.com.uol.Comments.feelingPopup;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.Video_data.VideoDictionary;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions;
import selrato.gettechnology.com.uol.MVP_old.Presenter.Retrofit_Presenter;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * The origin field must be set before Toro calls select or reverse, because both methods
 * dereference it without a null check.
 */
public class VideoRecyclerAdapter_FullScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerSelector, CacheManager {
    AlertDialog alertDialogAndroid;
    AppCompatButton btn_Log;
    /**
     * Pixel height applied to every row's video container. The constructor sets it to the screen
     * width, so the video area is square.
     */
    int videoHeight;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Retrofit_Presenter retrofitPresenter;
    /**
     * When true, getItemCount returns 1 and getItemViewType returns TYPE_ERROR, so the list shows
     * only the message text.
     */
    private boolean isErrorView = false;
    private Context context;
    private boolean isHorizontalView;
    private boolean isMuteByDefault;
    private VideoItemClickListener mClickListener;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    private String message;
    @Nullable
    public CallbackVideo callback;
    private final int TYPE_ERROR = -1;
    private final int TYPE_CELL = 1;
    private final int TYPE_CELL_YT = 2;
    private final long initTimeStamp;
    private int isShowAll = 0;
    public PlayerSelector origin;
    /**
     * Player order of the video the user paused, or -1 when no pause is recorded. select leaves
     * out the player with that order.
     */
    final AtomicInteger lastUserPause = new AtomicInteger(-1);
    private final int VIEW_TYPE_LOADING = 3;


    /**
     * Stable ids are turned on here, and getItemId returns the position itself, so each id belongs
     * to a slot rather than to a particular video.
     */
    public VideoRecyclerAdapter_FullScreen(Context context, List<Video> array, boolean isMute, long ts, RecyclerView recyclerView) {
        this.context = context;
        this.initTimeStamp = ts;
        this.isMuteByDefault = isMute;
        setHasStableIds(true);
        this.recyclerView = recyclerView;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Using the width as the height makes the player area square. For example, a 1080 x 1920
        // screen gives 1080-pixel-high video areas.
        videoHeight = screenWidth;

    }

    public void setAndShowError(String message, boolean isError) {
        this.message = message;
        this.isErrorView = isError;
        // A full refresh is needed here because switching modes changes both the item count and
        // the view type of row 0.
        notifyDataSetChanged();
    }

    public void setCallback(@Nullable CallbackVideo callback) {
        this.callback = callback;
    }

    public void notifyData() {
        // Announces a single insertion at the last index, so call it right after one Video is
        // appended to Helper_Class.dataArray. For example, when the list grows from 5 to 6 items,
        // index 5 is announced.
        notifyItemInserted(Helper_Class.dataArray.size() - 1);
    }


    @Override
    public int getItemCount() {
        final int count = Helper_Class.dataArray != null ? Helper_Class.dataArray.size() : 0;
        // Error mode always reports one row, whatever the data holds. Otherwise a null shared list
        // counts as empty.
        return isErrorView ? 1 : count;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The error row is a line of text with the message.
        if (viewType == TYPE_ERROR) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated text row.
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {};
        }
        View view = inflater.inflate(R.layout.list_item_player_fullscreen_update1, parent, false);

        RelativeLayout videoParent = view.findViewById(R.id.video_layout);
        // The container height is forced to videoHeight before the holder is created, so every row
        // gets the same square video area.
        videoParent.getLayoutParams().height = videoHeight;
        return new VideoViewHolder(view, context, videoHeight);
    }

    /**
     * Returns a new empty Video when the list is null or empty, or when position is past the end,
     * instead of throwing.
     */
    private Video getItem(int position) {
        final int count = Helper_Class.dataArray != null ? Helper_Class.dataArray.size() : 0;
        if (count == 0 || position >= Helper_Class.dataArray.size()) {
            return new Video();
        }
        return Helper_Class.dataArray.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Error rows only show the stored message and skip all video binding.
        if (holder.getItemViewType() == TYPE_ERROR) {
            ((TextView) holder.itemView).setText(message);
            return;
        }
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // Any exception during binding is logged and swallowed. A failing row is left partly
        // bound, and the list does not crash.
        try {
            videoHolder.bind(Helper_Class.dataArray, position);
            setIcon(position, videoHolder);
            setFeelingView(position, videoHolder);
            if (Helper_Class.dataArray.get(position).getLike_count() > 0) {
                videoHolder.textView_likecount.setVisibility(View.VISIBLE);
            } else {
                videoHolder.textView_likecount.setVisibility(View.GONE);
            }

            //share counter
            if (Helper_Class.dataArray.get(position).getShare_count() > 0) {
                videoHolder.textView_shareCount.setVisibility(View.VISIBLE);
            } else {
                videoHolder.textView_shareCount.setVisibility(View.GONE);
            }
            //comment counter
            if (Helper_Class.dataArray.get(position).getComment_count() > 0) {
                videoHolder.textView_commentcount.setVisibility(View.VISIBLE);
            } else {
                videoHolder.textView_commentcount.setVisibility(View.GONE);
            }

            //like layout handler
            if (Helper_Class.dataArray.get(position).getIs_SocioonVideo() == 1) {
                ((Activity_FullScreenVideo) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoHolder.layout_like.setAlpha(0.5f);
                    }
                });
                // A recycled holder drops the listeners of the video it showed before.
                videoHolder.layout_like.setOnClickListener(null);
                videoHolder.layout_like.setOnLongClickListener(null);
            } else {
                // Full opacity is restored here because a recycled holder may still carry the
                // dimmed state of a previous row.
                videoHolder.layout_like.setAlpha(1.0f);
                // A tap needs a network connection and a logged-in user; otherwise it opens login
                // or shows a toast. It toggles a plain Like through LikeDisLikePost with
                // fromFeelingPopup set to false. The position captured here is the one from bind
                // time.
                videoHolder.layout_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Helper_Class.isNetworkConnected(context)) {
                            if (Helper_Class.is_login()) {
                                // This repeats the check made when the row was bound.
                                if (Helper_Class.dataArray.get(position).getIs_SocioonVideo() != 1) {
                                    LikeDisLikePost(position, videoHolder, "Like", false);
                                    ((Activity_FullScreenVideo) context).onClickCalled(ViewState.POST_LIKE, position, false);
                                }
                            } else {
                                Helper_Class.open_login_activity((Activity_FullScreenVideo) context);
                            }

                        } else {
                            Toast.makeText(context, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A long press opens feelingPopup anchored on the pressed view. The chosen
                // reaction string goes to LikeDisLikePost with fromFeelingPopup set to true.
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                videoHolder.layout_like.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (Helper_Class.isNetworkConnected(context)) {
                            if (Helper_Class.is_login()) {
                                final feelingPopup popup = new feelingPopup(context, new feelingPopup.FeelingListener() {
                                    @Override
                                    public void OnDoneFeeling(@NotNull String msg) {
                                        LikeDisLikePost(position, videoHolder, msg, true);
                                        ((Activity_FullScreenVideo) context).onClickCalled(ViewState.POST_LIKE, position, true);
                                    }
                                });

                                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popup.setAnimationStyle(R.style.popup_window_animation);
                                popup.showOnAnchor(v, 4, 0, true);

                            } else {
                                Helper_Class.open_login_activity((Activity_FullScreenVideo) context);
                            }

                        } else {
                            Toast.makeText(context, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    }
                });
            }

            //handler of share layout
            videoHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is paused before the chooser opens. helper can be null for a row
                    // that has no player attached, and then nothing is paused.
                    if (Helper_Class.dataArray.get(position).helper != null) {
                        ((ExoPlayerViewHelper) Helper_Class.dataArray.get(position).helper).pause();
                    }
                    // The row index is stored in the activity's static field before the chooser
                    // starts with shareCode as the request code.
                    Activity_FullScreenVideo.currentPlayingIndex = position;
                    String url = Helper_Class.dataArray.get(position).getPost_url();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    ((Activity_FullScreenVideo) context).startActivityForResult(Intent.createChooser(sendIntent, "Share"), Activity_FullScreenVideo.shareCode);

                    if (Helper_Class.dataArray.get(position).getIs_SocioonVideo() != 1) {


                        // A share is counted at most once per video. Counting happens only when
                        // is_shared is non-null and not 1, so a null is_shared never counts. For
                        // example, share_count 3 with is_shared 0 becomes is_shared 1 and the text
                        // reads "4 Shares". A second share still opens the chooser but changes
                        // nothing.
                        if (Helper_Class.dataArray.get(position).getIs_shared() != null &&
                                Helper_Class.dataArray.get(position).getIs_shared() != 1) {
                            Helper_Class.dataArray.get(position).setIs_shared(1);
                            Helper_Class.dataArray.get(position).setShare_count(Helper_Class.dataArray.get(position).getShare_count() + 1);
                            videoHolder.textView_shareCount.setText(Helper_Class.dataArray.get(position).getShare_count().toString() + " Shares");
                            if (Helper_Class.dataArray.get(position).getShare_count() > 0) {
                                videoHolder.textView_shareCount.setVisibility(View.VISIBLE);
                            } else {
                                videoHolder.textView_shareCount.setVisibility(View.GONE);
                            }

                            //report the share event to the activity
                            ((Activity_FullScreenVideo) context).onClickCalled(ViewState.SHARE, position, false);

                        }
                    }
                }
            });

            //comments layout handler
            if (Helper_Class.dataArray.get(position).getIs_SocioonVideo() == 1) {
                ((Activity_FullScreenVideo) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoHolder.layout_comment.setAlpha(0.5f);
                    }
                });
                videoHolder.layout_comment.setOnClickListener(null);
            } else {
                videoHolder.layout_comment.setAlpha(1.0f);
                videoHolder.layout_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This repeats the check made when the row was bound, as the like does.
                        if (Helper_Class.dataArray.get(position).getIs_SocioonVideo() != 1) {

                            // Comments need only a network connection here. Unlike the like tap,
                            // no login check is made before onClickCalled.
                            if (Helper_Class.isNetworkConnected(context)) {
                                ((Activity_FullScreenVideo) context).onClickCalled(ViewState.COMMENT, position, false);
                            } else {
                                Toast.makeText(context, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception==>", "" + e);

        }


    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        try {
            // Only video rows are handed to the holder's own onRecycled. The error row has nothing
            // to release.
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).onRecycled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        // Toro asks for a key per player order. Here the key is the Video object, so cached
        // playback state follows the item rather than the slot. A position past the end yields a
        // new empty Video.
        return getItem(order);
    }

    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        if (key instanceof Video) {
            // indexOf uses Video.equals and returns -1, not null, when the Video is no longer in
            // the shared list.
            return Helper_Class.dataArray.indexOf(key);
        }
        return null;
    }

    @NonNull
    @Override
    public Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items) {
        // The origin's choice is copied so it can be edited, then the first player whose order
        // equals lastUserPause is removed. For example, if origin picks orders 2 and 3 and
        // lastUserPause is 3, only the player at order 2 is returned.
        Collection<ToroPlayer> candidates = origin.select(container, items);
        List<ToroPlayer> finalSelection = new ArrayList<>(candidates);
        if (lastUserPause.get() >= 0) {
            for (Iterator<ToroPlayer> iterator = finalSelection.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getPlayerOrder() == lastUserPause.get()) {
                    iterator.remove();
                    break;
                }
            }
        }
        return finalSelection;
    }

    @NonNull
    @Override
    public PlayerSelector reverse() {
        // The reversed selector comes straight from origin, so it does not apply the lastUserPause
        // filter.
        return origin.reverse();
    }

    /**
     * Removes the user's previous reaction and reduces that reaction's counter, if the video is liked and a previous reaction is set
     * @param position video position
     */
    private void removeOldReaction(int position){
        //find the previous reaction and reduce its counter
        if (Helper_Class.dataArray.get(position).getIs_liked() == 1 && !Helper_Class.dataArray.get(position).getLike_reaction().isEmpty()) {
            // Acts only when is_liked is 1 and like_reaction is non-empty. It takes one off the
            // first all_reaction entry matching like_reaction, ignoring case, and stops there. For
            // example, reaction "Love" with entries [like 5, love 2] leaves love at 1. When no
            // entry matches, nothing changes.
            for (int i = 0; i < Helper_Class.dataArray.get(position).getAll_reaction().size(); i++) {
                if (Helper_Class.dataArray.get(position).getAll_reaction().get(i).reaction.equalsIgnoreCase(Helper_Class.dataArray.get(position).getLike_reaction())) {
                    Helper_Class.dataArray.get(position).getAll_reaction().get(i).count -= 1;
                    // Clearing the reaction means a second call on the same video does nothing
                    // until a new reaction is set.
                    Helper_Class.dataArray.get(position).setLike_reaction(new String());
                    break;
                }
            }
            return ;
        }


    }

    /**
     *
     * @param position video position
     * @param msg new reaction added to list
     */
    private void increaseCounter(int position,String msg){
        // Adds one to the first entry matching msg, ignoring case. When no entry matches, it
        // appends a new entry with count 1 and the name in lower case. For example, msg "Wow" with
        // no wow entry adds (wow, 1).
        int index = -1;
        for (int i = 0; i < Helper_Class.dataArray.get(position).getAll_reaction().size(); i++) {
            if (Helper_Class.dataArray.get(position).getAll_reaction().get(i).reaction.equalsIgnoreCase(msg)) {
                Helper_Class.dataArray.get(position).getAll_reaction().get(i).count += 1;
                index = i;
                break;
            }
        }

        if (index == -1) {

            Helper_Class.dataArray.get(position).getAll_reaction().add(new Reactions(msg.toLowerCase(), 1));
        }
    }

    /**
     * Edits the Video at position while holding the lock on the shared list. It always withdraws
     * the old reaction first. A popup choice, or a tap on an unliked video, then counts msg as the
     * new reaction and, if the video was unliked, adds one to like_count. Traced: like_count 4,
     * liked with Love, popup picks Sad gives love down one, sad up one, like_count still 4.
     */
    private void LikeDisLikePost(final int position, final VideoViewHolder holder, final String msg, final Boolean fromFeelingPopup) {
        synchronized (Helper_Class.dataArray) {

            removeOldReaction(position);

            // The popup always applies its reaction. A plain tap applies "Like" only when the
            // video is not yet liked; otherwise the tap falls through to the unlike branch.
            if ((Helper_Class.dataArray.get(position).getIs_liked() == 0 && fromFeelingPopup.equals(false)) || fromFeelingPopup.equals(true)) {
                increaseCounter(position,msg);
                Helper_Class.dataArray.get(position).setLike_reaction(msg);
                if (Helper_Class.dataArray.get(position).getIs_liked() == 0) {
                    Helper_Class.dataArray.get(position).setLike_count((Helper_Class.dataArray.get(position).getLike_count() + 1));
                    Helper_Class.dataArray.get(position).setIs_liked(1);
                }

            } else if (Helper_Class.dataArray.get(position).getIs_liked() == 1) {

                // A tap on a liked video unlikes it. removeOldReaction has already cleared the
                // reaction, so like_count 5 becomes 4 and is_liked becomes 0.
                Helper_Class.dataArray.get(position).setLike_count((Helper_Class.dataArray.get(position).getLike_count() - 1));
                Helper_Class.dataArray.get(position).setIs_liked(0);
            }
            ((Activity_FullScreenVideo) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.textView_likecount.setText(Helper_Class.dataArray.get(position).getLike_count().toString());
                    if (Helper_Class.dataArray.get(position).getLike_count() == 0) {
                        holder.textView_likecount.setVisibility(View.GONE);
                    } else {
                        holder.textView_likecount.setVisibility(View.VISIBLE);
                    }

                    setFeelingView(position, holder);
                    setIcon(position, holder);
                }
            });


        }
    }

    private void setIcon(int position, VideoViewHolder holder) {

        // The row is reset to the default drawable and white "Like" text first, so a recycled row
        // never keeps another video's reaction. An unrecognised reaction string keeps this
        // default.
        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.like));
        holder.likeTextView.setText("Like");
        holder.likeTextView.setTextColor(Color.WHITE);

        // A reaction icon is drawn only for a logged-in user, only when is_liked is 1, and only
        // when like_reaction is non-empty.
        if (Helper_Class.is_login()) {
            if (Helper_Class.dataArray.get(position).getIs_liked() == 1) {
                if (Helper_Class.dataArray.get(position).getLike_reaction() != null && !Helper_Class.dataArray.get(position).getLike_reaction().isEmpty()) {

                    // Names are matched ignoring case. Love, Angry, Sad and HaHa use yellow text,
                    // while Like and Wow use white.
                    if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("Love")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                        holder.likeTextView.setText("Love");
                        holder.likeTextView.setTextColor(Color.YELLOW);
                    } else if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("Angry")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_angry));
                        holder.likeTextView.setText("Angry");
                        holder.likeTextView.setTextColor(Color.YELLOW);
                    } else if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("Like")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_like));
                        holder.likeTextView.setText("Like");
                        holder.likeTextView.setTextColor(Color.WHITE);
                    } else if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("Wow")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_party));
                        holder.likeTextView.setText("Wow");
                        holder.likeTextView.setTextColor(Color.WHITE);
                    } else if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("Sad")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_sad));
                        holder.likeTextView.setText("Sad");
                        holder.likeTextView.setTextColor(Color.YELLOW);
                    } else if (Helper_Class.dataArray.get(position).getLike_reaction().equalsIgnoreCase("HaHa")) {
                        holder.img_heart.setBackground(context.getResources().getDrawable(R.drawable.ic_smile));
                        holder.likeTextView.setText("HaHa");
                        holder.likeTextView.setTextColor(Color.YELLOW);
                    }

                }
            }
        }
    }

    private void setFeelingView(final int position, final VideoViewHolder holder) {
        // The strip is cleared first so that rebinding or a reaction change does not stack icons
        // from an earlier draw.
        holder.llLikeFeelings.removeAllViews();
        if (Helper_Class.dataArray.get(position).getAll_reaction() != null) {
            synchronized (Helper_Class.dataArray.get(position)) {

                // One icon is made per entry of the list returned by getTopSortedFeeling, in that
                // list's order. Entries whose name is not one of the six known reactions add no
                // icon.
                List<Reactions> reactions = commentsActivity.Companion.getTopSortedFeeling(Helper_Class.dataArray.get(position).getAll_reaction());
                for (int i = 0; i < reactions.size(); i++) {
                    // The same integer resource gives both width and height, and LinearLayout
                    // reads both values as pixels.
                    LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(context.getResources().getInteger(R.integer.sizeFeelingGroup), context.getResources().getInteger(R.integer.sizeFeelingGroup));
                    ImageView imageView = new ImageView(context);
                    imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_like));
                    // A 4-pixel left margin separates neighbouring icons in the strip.
                    imParams.setMargins(4, 0, 0, 0);
                    Boolean setImage = false;
                    if (reactions.get(i).reaction.equalsIgnoreCase("Love")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                        setImage = imageView == null ? false : true;

                    } else if (reactions.get(i).reaction.equalsIgnoreCase("Angry")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_angry));
                        setImage = imageView == null ? false : true;

                    } else if (reactions.get(i).reaction.equalsIgnoreCase("Like")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_like));
                        setImage = imageView == null ? false : true;

                    } else if (reactions.get(i).reaction.equalsIgnoreCase("Wow")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_party));
                        setImage = imageView == null ? false : true;
                    } else if (reactions.get(i).reaction.equalsIgnoreCase("Sad")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_sad));
                        setImage = imageView == null ? false : true;

                    } else if (reactions.get(i).reaction.equalsIgnoreCase("HaHa")) {
                        imageView.setBackground(context.getResources().getDrawable(R.drawable.ic_smile));
                        setImage = imageView == null ? false : true;
                    }

                    if (setImage) {
                        ((Activity_FullScreenVideo) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                holder.llLikeFeelings.addView(imageView, imParams);
                            }
                        });
                    }


                }
                // The strip is shown only when like_count is above zero, even when reaction
                // entries exist.
                if (Helper_Class.dataArray.get(position).getLike_count() > 0) {
                    holder.llLikeFeelings.setVisibility(View.VISIBLE);
                } else {
                    holder.llLikeFeelings.setVisibility(View.GONE);
                }
            }
        }

    }

    @SuppressLint("DefaultLocale")
    private void populateAdapterView(final VideoViewHolder item, int position) {
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the stable id, matching the setHasStableIds call in the
        // constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The single row shown in error mode has its own type; every video row uses the same one.
        return isErrorView ? TYPE_ERROR : TYPE_CELL;
    }

    /**
     * Listener contract for a tap on a row, given the tapped view and its adapter position.
     */
    public interface VideoItemClickListener {
        void onItemClick(View view, int position);
    }

    private class ClickHandler implements View.OnClickListener {
        int position;
        VideoDictionary videoDictionary;
        VideoViewHolder videoHolder;


        public ClickHandler(VideoDictionary videoDictionary, VideoViewHolder videoHolder, int position) {
            this.position = position;
            this.videoDictionary = videoDictionary;
            this.videoHolder = videoHolder;

        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

    }

    /**
     * Type of the public callback field assigned by setCallback. It receives the holder, the
     * tapped view, its Video and a view-type value.
     */
    public abstract static class CallbackVideo {
        /**
         * @param viewHolder  View Holder That is view holder for current state of the view
         * @param currentView current view that you tapped
         * @param item        current video on that the view you tapped
         */
        public abstract void onItemClick(@NonNull VideoViewHolder viewHolder, @NonNull View currentView,
                                         @NonNull Video item, int ITEMVIEW_TYPE);
    }
}
