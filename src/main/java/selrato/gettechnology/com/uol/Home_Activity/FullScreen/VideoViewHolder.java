/*
 * Shows one post of the full-screen feed and plays its first video through Toro's
 * ExoPlayerViewHelper. The adapter calls bind and onRecycled; the Container calls initialize,
 * play, pause and release, picking rows by wantsToPlay and getPlayerOrder. The helper is made on
 * the first initialize and kept until release, which drops it and its listener so the next
 * initialize starts fresh. Player state flows back through the listener: ready hides the
 * thumbnail, and ended reports the row's position to Activity_FullScreenVideo.
 */
package selrato.gettechnology.com.uol.Home_Activity.FullScreen;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.exoplayer.Playable;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.util.List;

/**
 * Row holder for the full-screen list; the Container plays it through the ToroPlayer methods. While
 * initialized, its helper and PlayerView are kept in the bound Video (helper, video_view) for the
 * adapter's share pause and the activity's share resume. bind() must run before initialize().
 */
public class VideoViewHolder extends RecyclerView.ViewHolder implements ToroPlayer {

    PlayerView video_view;
    ImageView img_thumbnail, img_user, img_heart;
    TextView textView_usrname, textView_title, likeTextView;
    TextView textView_likecount, textView_shareCount, textView_commentcount;
    View layout_like, share_layout, layout_comment;
    LinearLayout llLikeFeelings;
    ExoPlayerViewHelper helper;
    int videoHeight;
    private final Context context;
    private Video video;
    private Uri mediaUri;
    /**
     * Position from the last bind; the ended event reports it to the activity.
     */
    private int item_position;

    /**
     * On ready the thumbnail gives way to the video; on end the player rewinds and the activity
     * moves the list to the next video.
     */
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY) {
                // INVISIBLE rather than GONE keeps the thumbnail's space, so the row does not
                // shift when the video appears.
                img_thumbnail.setVisibility(View.INVISIBLE);
            } else if (playbackState == Player.STATE_ENDED) {
                // Rewinding first means a replay starts at the beginning. The cast in the next
                // step requires the holder to have been made with Activity_FullScreenVideo as its
                // context; any other context throws ClassCastException.
                video_view.getPlayer().seekTo(0);
                ((Activity_FullScreenVideo) context).onClickCalled(ViewState.VIDEO_ENDED, item_position, false);
            }
        }
    };

    public VideoViewHolder(View itemView, Context context, int videoHeight) {
        super(itemView);
        this.context = context;
        this.videoHeight = videoHeight;
        video_view = itemView.findViewById(R.id.video_view_full);
        img_thumbnail = itemView.findViewById(R.id.video_full_thumbnail);
        img_user = itemView.findViewById(R.id.video_full_user_img);
        textView_usrname = itemView.findViewById(R.id.video_full_username);
        textView_title = itemView.findViewById(R.id.video_full_title);
        layout_like = itemView.findViewById(R.id.layout_like);
        img_heart = itemView.findViewById(R.id.img_heart);
        likeTextView = itemView.findViewById(R.id.likeTextView);
        textView_likecount = itemView.findViewById(R.id.like_count_full);
        llLikeFeelings = itemView.findViewById(R.id.llLikeFeelings);
        layout_comment = itemView.findViewById(R.id.layout_comment);
        textView_commentcount = itemView.findViewById(R.id.comment_count_full);
        share_layout = itemView.findViewById(R.id.share_layout);
        textView_shareCount = itemView.findViewById(R.id.share_count_full);
    }

    /**
     * Shows the post's author, text, counters and thumbnail, and takes its first video as media.
     */
    public void bind(List<Video> list, int position) {
        item_position = position;
        video = list.get(position);
        // Only the first entry of user_video_data is used, and an empty list throws here, before
        // any view is touched.
        mediaUri = Uri.parse(video.getUser_video_data().get(0).getProxyUrl());

        textView_usrname.setText(video.getUser_data().getName());
        GlideApp.with(context)
                .load(video.getUser_data().getProfileimage())
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_user);
        // Shown again on every bind, because a recycled row may still have it hidden from the
        // ready state of its last video.
        img_thumbnail.setVisibility(View.VISIBLE);
        GlideApp.with(context)
                .load(video.getUser_video_data().get(0).getVideo_thumbnail_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_thumbnail);

        // Only the first message counts; a null or empty list, or an empty first string, hides the
        // title.
        String message = video.getMessage() != null && !video.getMessage().isEmpty() ? video.getMessage().get(0) : null;
        textView_title.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // The "" + turns the parsed HTML into plain text, so tags are removed and their styling is
        // lost: "<b>Hi</b>" shows as plain Hi.
        textView_title.setText(TextUtils.isEmpty(message) ? "" : "" + Html.fromHtml(message));

        textView_likecount.setText(String.valueOf(video.getLike_count()));
        // Counts get a fixed English suffix, so 3 becomes "3 Shares".
        textView_shareCount.setText(video.getShare_count() + " Shares");
        textView_commentcount.setText(video.getComment_count() + " Comments");
    }

    /**
     * Drops the images of the row's last post.
     */
    public void onRecycled() {
        // Clearing also cancels loads still in flight, so a late image cannot land on the row's
        // next post.
        GlideApp.with(context).clear(img_user);
        GlideApp.with(context).clear(img_thumbnail);
    }

    @Override
    public View getPlayerView() {
        return video_view;
    }

    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // Before initialize or after release there is no helper, and a new default PlaybackInfo is
        // returned instead.
        return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        // Calling initialize before bind leaves no media to play, and it fails here.
        if (mediaUri == null) {
            throw new IllegalStateException("mediaUri is null.");
        }
        // An existing helper is reused, so the listener is attached once per helper.
        if (helper == null) {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }
        helper.initialize(container, playbackInfo);
        // Published on the Video, so code holding only the data item can reach this row's player.
        video.helper = helper;
        video.video_view = video_view;
    }

    @Override
    public void play() {
        if (helper != null) helper.play();
    }

    @Override
    public void pause() {
        if (helper != null) helper.pause();
    }

    @Override
    public boolean isPlaying() {
        return helper != null && helper.isPlaying();
    }

    @Override
    public void release() {
        if (helper != null) {
            // The listener is removed before release, so no state events from the released player
            // reach the activity.
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
        // The Video must not keep a released helper, which the share pause and resume would
        // otherwise reach.
        if (video != null) {
            video.helper = null;
            video.video_view = null;
        }
    }

    /**
     * A row 80% on screen gives 0.80 and stays still; an isPause of null counts as not paused.
     */
    @Override
    public boolean wantsToPlay() {
        // A video the activity holds paused stays still; others play when 85% of them shows.
        return (video == null || !Boolean.TRUE.equals(video.isPause))
                && ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {
        // Toro ranks competing players by this value, so rows play in adapter order.
        return getAdapterPosition();
    }
}
