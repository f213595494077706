/*
 * Stand-in for Toro's Container (im.ene.toro.widget), written from the app's callers: a
 * RecyclerView that, after layout, when scrolling settles and when its data or window visibility
 * changes, asks its PlayerSelector which of the visible ToroPlayer rows that want to play (in
 * player order) to play, initializes and plays those and pauses the others. A row leaving the
 * window is released, and its playback info kept (per CacheManager key when one is set) for the
 * next time it is initialized.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {

    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private CacheManager cacheManager;
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();
    private final Set<ToroPlayer> initialized = new LinkedHashSet<>();
    private boolean windowHidden;

    private final Runnable dispatcher = new Runnable() {
        @Override
        public void run() {
            dispatchPlayback();
        }
    };

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            requestDispatch();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            requestDispatch();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            requestDispatch();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            requestDispatch();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            requestDispatch();
        }
    };

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerSelector(PlayerSelector playerSelector) {
        this.playerSelector = playerSelector;
        requestDispatch();
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public void savePlaybackInfo(int order, PlaybackInfo playbackInfo) {
        if (order >= 0 && playbackInfo != null) {
            playbackInfos.put(keyOf(order), playbackInfo);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        requestDispatch();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        requestDispatch();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            requestDispatch();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowHidden = visibility != VISIBLE;
        requestDispatch();
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && initialized.remove(holder)) {
            releasePlayer((ToroPlayer) holder);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatcher);
        for (ToroPlayer player : new ArrayList<>(initialized)) {
            releasePlayer(player);
        }
        initialized.clear();
        super.onDetachedFromWindow();
    }

    private void requestDispatch() {
        removeCallbacks(dispatcher);
        post(dispatcher);
    }

    private void dispatchPlayback() {
        if (getScrollState() != SCROLL_STATE_IDLE || hasPendingAdapterUpdates()) {
            return;
        }
        List<ToroPlayer> candidates = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).wantsToPlay()) {
                candidates.add((ToroPlayer) holder);
            }
        }
        Collections.sort(candidates, new Comparator<ToroPlayer>() {
            @Override
            public int compare(ToroPlayer a, ToroPlayer b) {
                return Integer.compare(a.getPlayerOrder(), b.getPlayerOrder());
            }
        });
        // Nothing plays while the window is hidden, e.g. under another activity.
        Collection<ToroPlayer> selected = playerSelector == null || windowHidden
                ? Collections.<ToroPlayer>emptyList() : playerSelector.select(this, candidates);

        for (ToroPlayer player : initialized) {
            if (!selected.contains(player) && player.isPlaying()) {
                player.pause();
            }
        }
        for (ToroPlayer player : selected) {
            if (initialized.add(player)) {
                PlaybackInfo info = playbackInfos.get(keyOf(player.getPlayerOrder()));
                player.initialize(this, info != null ? info : new PlaybackInfo());
            }
            if (!player.isPlaying()) {
                player.play();
            }
        }
    }

    private void releasePlayer(ToroPlayer player) {
        if (player.isPlaying()) {
            player.pause();
        }
        savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
        player.release();
    }

    private Object keyOf(int order) {
        Object key = cacheManager != null && order >= 0 ? cacheManager.getKeyForOrder(order) : null;
        return key != null ? key : order;
    }
}
