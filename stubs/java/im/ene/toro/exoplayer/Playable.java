/*
 * Stand-in for Toro's Playable (im.ene.toro.exoplayer), written from the app's callers: only the
 * player event listener types that rows hand to an ExoPlayerViewHelper.
 */
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.Player;

public interface Playable {

    /** ExoPlayer events of the player a helper runs. */
    interface EventListener extends Player.EventListener {
    }

    /** Does nothing on each event; rows override what they need. */
    class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
