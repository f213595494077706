/*
 * Shows one short video row in a RecyclerView: the poster's name, avatar, thumbnail and caption,
 * with playback through Toro's ExoPlayerViewHelper. bind must run before the Toro container calls
 * initialize, because initialize builds the player from the mediaUri that bind stores and throws
 * if none is set. The container then drives play, pause and release; the helper is created lazily
 * in initialize and cleared in release. A sound flag in Shared_Helper, shared by every holder,
 * sets both the mute icon and the player volume. Tapping the video resets per-item state in
 * Helper_Class.dataArray and opens the full-screen activity at this position.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.CacheListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.exoplayer.Playable;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.DataBinding.Video_data.User_data;
import selrato.gettechnology.com.uol.DataBinding.Video_data.User_video_data;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.FullScreen.Activity_FullScreenVideo;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.MVP_old.Presenter.Retrofit_Presenter;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VideoViewHolder_Small extends RecyclerView.ViewHolder implements ToroPlayer, CacheListener

{

    private static final String TAG = "IOSTUDIO:Video:Holder";
    public ExoPlayerViewHelper helper;
    Uri mediaUri ;
    public ImageView imageView_profileimage;
    public TextView textView_usrname,textView_msg;
    public RelativeLayout video_layout,picandtick;
    public PlayerView video_view;
    public ImageButton btn_vertical_menu;
    public ImageView img_thumbnail;
    ProgressBar progressBar;
    AlertDialog alertDialogAndroid;
    int item_position;
    Fragment fragment;
    Retrofit_Presenter retrofitPresenter;
    TextView expandableTextView;
    CoordinatorLayout rootView;
    LottieAnimationView animationView;
    ImageView imageViewMute;
    private Context context;
    /**
     * Shows the mute icon only while playWhenReady is true. On STATE_ENDED it rewinds the player
     * and reports VIDEO_ENDED for item_position to the host, so fragment must be a
     * Fragment_SmallVideo or the cast throws.
     */
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            if (playWhenReady) {
                imageViewMute.setVisibility(View.VISIBLE);



            }
            if (!playWhenReady) {
                imageViewMute.setVisibility(View.GONE);



            }
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    video_view.hideController();

                    break;
                case Player.STATE_ENDED:
                    getPlayerView().getPlayer().seekTo(0);
                    ((Fragment_SmallVideo) fragment).Adapter_clicked(ViewState.VIDEO_ENDED, item_position);

                    break;
                case Player.STATE_IDLE:

                    break;
                case Player.STATE_READY:
                    video_view.hideController();

                    // Once frames are ready, the loading animation and the thumbnail are hidden so
                    // the video surface shows through.
                    animationView.setVisibility(View.INVISIBLE);
                    img_thumbnail.setVisibility(View.INVISIBLE);
                    break;
                default:


            }
        }

    };
    /**
     * Only looks up the row's views; data and click listeners are attached later in bind.
     */
    public VideoViewHolder_Small(View itemView,Context context, Fragment fragment) {
        super(itemView);

        this.context = context;
        this.fragment = fragment;
        video_view = itemView.findViewById(R.id.video_view_small_);
        imageView_profileimage = itemView.findViewById(R.id.video_small_user_img);
        textView_usrname = itemView.findViewById(R.id.video_small_username);
        expandableTextView = itemView.findViewById(R.id.video_small_title);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumbnail = itemView.findViewById(R.id.video_small_thumbnail);
        rootView = itemView.findViewById(R.id.root_view_full);
        animationView = itemView.findViewById(R.id.video_small_anim);
        imageViewMute = itemView.findViewById(R.id.lottieMute);
        btn_vertical_menu = itemView.findViewById(R.id.btn_more_vertical);
        picandtick = itemView.findViewById(R.id.picandtick);
    }
    @NonNull
    @Override
    public PlayerView getPlayerView() {
        return video_view;
    }
    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // With no helper (before initialize or after release), a fresh PlaybackInfo is returned.
        return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // Syncs the mute icon with the shared sound flag each time the player is set up.
        updateUI();
        // mediaUri is only set in bind, so bind must have run for this holder first.
        if (this.mediaUri == null) {
            throw new IllegalStateException("mediaUri is null.");
        }

        // The helper and its listener are created once and reused on later initialize calls until
        // release clears them.
        if (helper == null) {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }

        helper.initialize(container, playbackInfo);
    }

    @Override
    public void play() {
        if (helper != null) {
            helper.play();
            // Reapplies the volume on every play, so a sound toggle made in another row takes
            // effect here. Errors are printed, not thrown.
            try {
                setDefaultVolume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
            // Removes the listener before releasing and nulls the helper, so the next initialize
            // builds a new one for the current mediaUri.
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
    }

    @Override
    public boolean wantsToPlay() {
        // Asks to play only when ToroUtil reports at least 0.85 of the row visible inside its
        // parent; a row showing 0.8 is skipped.
        return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {

        // Players are ordered by their adapter position.
        return getAdapterPosition();

    }

    @Override
    public String toString() {
        return "ExoPlayer{" +
                hashCode() +
                " " +
                getAdapterPosition() +
                '}';
    }

    private void updateUI() {
        // The icon follows Shared_Helper.getIsSoundOn(): true shows iconunmute, false shows
        // iconmute.
        if (Shared_Helper.getIsSoundOn()) {
            imageViewMute.setImageResource(R.drawable.iconunmute);
        } else {
            imageViewMute.setImageResource(R.drawable.iconmute);
        }
    }
    /**
     * Sets volume 0 when getIsSoundOn() is false and the stored volume when it is true.
     */
    private void setDefaultVolume() throws Exception {

        if (helper != null) {
            if (!Shared_Helper.getIsSoundOn()) {
                // mute the sound
                helper.setVolume(0);
            } else {
                // When sound is on, the volume stored in Shared_Helper is used instead of a fixed
                // value.
                helper.setVolume(Shared_Helper.getVolume());

            }
        }
    }

    public void onRecycled() {
    }
    /**
     * Reads only the first entry of getUser_video_data() and getMessage(); an empty list throws.
     * The listeners capture videoData and pos, so they act on the item as it was when bound.
     */
    public void bind( List<Video> videoData, int pos) {

        String urls = videoData.get(pos).getUser_video_data().get(0).getProxyUrl();
        User_video_data data = videoData.get(pos).getUser_video_data().get(0);
        User_data user_data = videoData.get(pos).getUser_data();

        this.item_position = pos;

        Uri uri = Uri.parse(urls);
        Log.e("URL=>",""+urls);
        // Kept for initialize, which creates the player from it.
        this.mediaUri = uri;

        textView_usrname.setText(user_data.getName());
        textView_usrname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name is forwarded to picandtick, so both open the same profile
                // page.
                picandtick.performClick();
            }
        });
        picandtick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProfileWebViewActivity.class);
                intent.putExtra("url", videoData.get(pos).getProfile_link());
                context.startActivity(intent);
            }
        });
        GlideApp
                .with(context)
                .load(user_data.getProfileimage())
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView_profileimage);

        // Shows the thumbnail again, because a reused holder may have hidden it when its previous
        // video reached STATE_READY.
        this.img_thumbnail.setVisibility(View.VISIBLE);

        GlideApp.with(context)
                .load(data.getVideo_thumbnail_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.img_thumbnail);
        // An empty caption hides the view. Otherwise the HTML is parsed and then turned into a
        // plain string by concatenation, which drops its styling spans.
        if (!(TextUtils.isEmpty(videoData.get(pos).getMessage().get(0)))) {
            String str  =(videoData.get(pos).getMessage().get(0));
            Spanned result = Html.fromHtml(str);
            expandableTextView.setVisibility(View.VISIBLE);
            expandableTextView.setText(""+result);
        }
        else {
            expandableTextView.setText("");
            expandableTextView.setVisibility(View.GONE);
        }


        imageViewMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag, which every holder reads. The volume changes at once only
                // if this holder has a helper; the icon is always refreshed.
                Shared_Helper.setIsSoundOn(!Shared_Helper.getIsSoundOn());
                if (helper != null) {
                    try {
                        setDefaultVolume();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                updateUI();
            }
        });

        this.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens full screen only if the reset loop finished without an exception.
                if (VideoViewHolder_Small.resetPauseAndHandler()) {
                    Intent intent = new Intent(context, Activity_FullScreenVideo.class);
                    // Passes the shared list, the current playback info and the position, so the
                    // full-screen player can resume at the same point.
                    intent.putExtra("intent_data_list", (Serializable) Helper_Class.dataArray);
                    intent.putExtra("intent_play_backinfo", getCurrentPlaybackInfo());
                    intent.putExtra("intent_play_position", pos);
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Clears isPause, helper and video_view on every item of Helper_Class.dataArray and writes
     * each one back. Returns false if any exception occurs, for example when the list is null.
     */
    public static Boolean resetPauseAndHandler() {
        try {
        for(int i =0;i< Helper_Class.dataArray.size();i++) {
            Video model = Helper_Class.dataArray.get(i);
                model.isPause = false;
                model.helper = null;
                model.video_view = null;
                Helper_Class.dataArray.set(i, model);
        }
        }
        catch (Exception error){
            return false;
        }
        return true;
    }
    private String getDate(long timeStamp){
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // The input is in seconds, so it is scaled to milliseconds before being formatted as
        // day-month-year.
        cal.setTimeInMillis(timeStamp * 1000L);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }
    /**
     * Replaces any click listener on the whole row view.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        //assign the listener to the item view
        itemView.setOnClickListener(clickListener);
    }

    /**
     * Cache progress callbacks are received but ignored.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }
}
