/*
 * Stand-in for Toro's ExoPlayerViewHelper (im.ene.toro.exoplayer), written from the app's callers:
 * runs one ExoPlayer (SimpleExoPlayer with a progressive source on the row's URL) bound to the
 * row's PlayerView, resuming from the PlaybackInfo it is initialized with.
 */
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * One SimpleExoPlayer is built on the first initialize and reused until release, and listeners and
 * a volume set before then are kept and applied when it is built. getLatestPlaybackInfo reads the
 * position from the live player, and release saves it before dropping the player, so a later
 * initialize given no PlaybackInfo resumes where playback stopped.
 */
public class ExoPlayerViewHelper {

    private final ToroPlayer player;
    private final Uri uri;
    private final Set<Playable.EventListener> listeners = new LinkedHashSet<>();
    private SimpleExoPlayer exoPlayer;
    private PlaybackInfo latestInfo = new PlaybackInfo();
    private float volume = 1f;

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }

    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (playbackInfo != null) {
            latestInfo = playbackInfo;
        }
        PlayerView playerView = (PlayerView) player.getPlayerView();
        if (exoPlayer == null) {
            Context context = playerView.getContext();
            exoPlayer = new SimpleExoPlayer.Builder(context).build();
            for (Playable.EventListener listener : listeners) {
                exoPlayer.addListener(listener);
            }
            exoPlayer.setVolume(volume);
            exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(context, context.getPackageName()))
                    .createMediaSource(MediaItem.fromUri(uri)));
            if (latestInfo.getResumeWindow() != C.INDEX_UNSET) {
                exoPlayer.seekTo(latestInfo.getResumeWindow(), latestInfo.getResumePosition());
            }
            exoPlayer.prepare();
        }
        playerView.setPlayer(exoPlayer);
    }

    public void play() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) {
            latestInfo = new PlaybackInfo(exoPlayer.getCurrentWindowIndex(), exoPlayer.getCurrentPosition());
        }
        return latestInfo;
    }

    public void addEventListener(Playable.EventListener listener) {
        if (listeners.add(listener) && exoPlayer != null) {
            exoPlayer.addListener(listener);
        }
    }

    public void removeEventListener(Playable.EventListener listener) {
        if (listeners.remove(listener) && exoPlayer != null) {
            exoPlayer.removeListener(listener);
        }
    }

    public void release() {
        if (exoPlayer != null) {
            getLatestPlaybackInfo();
            ((PlayerView) player.getPlayerView()).setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
