/*
 * Adapts the shared Helper_Class.dataArray into a Toro video feed of small-screen players, binding
 * each row through VideoViewHolder_Small. Error mode replaces the whole list with one text row
 * showing a message until it is switched off again. As a Toro PlayerSelector, it wraps the origin
 * selector and removes the player the user paused last, tracked in lastUserPause, so that player
 * is not restarted automatically. As a CacheManager, it maps list positions to Video objects and
 * back. origin must be assigned before Toro calls select or reverse.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Adapter_small_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.Video_data.VideoDictionary;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.viewholder.VideoViewHolder_Small;
import selrato.gettechnology.com.uol.MVP_old.Presenter.Retrofit_Presenter;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static selrato.gettechnology.com.uol.Utility.Helper_Class.dataArray;

public class Adapter_video_small extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerSelector, CacheManager {
    /**
     * getItemViewType only ever returns TYPE_ERROR or TYPE_CELL.
     */
    private final int TYPE_ERROR = -1;
    private final int TYPE_CELL = 1;
    private final int TYPE_CELL_YT = 2;
    private int isShowAll = 0;
    private final int VIEW_TYPE_LOADING = 3;
    private Context context;
    Fragment fragment;
    AlertDialog alertDialogAndroid;
    private String message;
    private boolean isErrorView = false;
    private boolean isHorizontalView;
    private boolean isMuteByDefault;
    private VideoItemClickListener mClickListener;
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    AppCompatButton btn_Log;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    Retrofit_Presenter retrofitPresenter;


    @Nullable
    public Adapter_video_small.CallbackVideo callback;

    /**
     * When isErrorView is true the list collapses to one row showing message; false restores the
     * video rows. notifyDataSetChanged is used because both the row count and the view types
     * change at once.
     */
    public void setAndShowError(String message, boolean isErrorView) {
        this.message = message;
        this.isErrorView = isErrorView;
        notifyDataSetChanged();
    }

    public Adapter_video_small(Context context, List<Video> data, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // Stable ids are on, and getItemId uses each row's index as its id.
        setHasStableIds(true);
    }

    public void setCallback(@Nullable Adapter_video_small.CallbackVideo callback) {
        this.callback = callback;
    }

    public void notifyData() {
        notifyItemInserted(dataArray.size() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. In error mode the count is 1 whatever the list holds:
        // 20 videos with the error shown gives one row.
        int count=0;
        if(dataArray !=null){
            count=dataArray.size();
        }

        return isErrorView ? 1 : count;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
            // The error row is a line of text with the message; every other row uses the
            // small-screen player layout and holder.
            if (viewType == TYPE_ERROR) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
                // root of simple_list_item_1 is a TextView, which is why onBindViewHolder casts
                // itemView directly.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
            }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_player_smallscreen, parent, false);

            return new VideoViewHolder_Small(view, context, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // The error row gets its text and returns before the cast to VideoViewHolder_Small,
            // which this holder is not.
            if (holder.getItemViewType() == TYPE_ERROR) {
                ((TextView) holder.itemView).setText(message);
                return;
            }
            populateAdapterView(((VideoViewHolder_Small) holder), position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only video holders are released. Any exception is printed so recycling continues.
        try {
            if (holder instanceof VideoViewHolder_Small) {

                ((VideoViewHolder_Small) holder).onRecycled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method for reading the data set at a particular position
    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        // Toro uses this key to remember playback state by item; an empty list yields no key.
        if (dataArray.size() > 0) {
            return getItem(order);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        // indexOf compares with equals and gives -1 for a Video no longer in the list; keys of any
        // other type map to null.
        return key instanceof Video ? dataArray.indexOf(key) : null;
    }

    @NonNull
    @Override
    public Collection<ToroPlayer> select(@NonNull Container container,
                                         @NonNull List<ToroPlayer> candidates) {
        // The origin's result is copied into a new list so removing the paused player leaves the
        // origin's collection untouched.
        Collection<ToroPlayer> toroPlayers = origin.select(container, candidates);
        final List<ToroPlayer> list = new ArrayList<>(toroPlayers);
        // A value of -1 means no user pause is recorded. Otherwise the one player whose order
        // equals it is dropped: with lastUserPause 3, player order 3 stays paused while the others
        // may play.
        if (lastUserPause.get() >= 0) {
            // We skip the last pause-by-user player
            for (Iterator<ToroPlayer> iterator = list.iterator(); iterator.hasNext(); ) {
                ToroPlayer player = iterator.next();
                if (player.getPlayerOrder() == lastUserPause.get()) {
                    iterator.remove();
                    break;
                }
            }
        }

        return list;
    }

    @NonNull
    @Override
    public PlayerSelector reverse() {
        // Reversal is delegated to origin without the paused-player filter.
        return origin.reverse();
    }

    public PlayerSelector origin;
    /**
     * Shared with select; it starts at -1, meaning no player was paused by the user.
     */
    final AtomicInteger lastUserPause = new AtomicInteger(-1);

    private Video getItem(int position) {
        // Any position at or past the end gives null; negative positions are not checked and reach
        // dataArray.get.
        if (position == dataArray.size() || position > dataArray.size()) {
            return null;
        }

        return dataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    private void populateAdapterView(final VideoViewHolder_Small vh, final int position) {

        try {
            // The holder binds from the whole list and the position. The menu then shows only for
            // a logged-in user, and INVISIBLE keeps its space so the row layout does not shift.
            vh.bind(dataArray, position);
            if(Helper_Class.is_login()){
                vh.btn_vertical_menu.setVisibility(View.VISIBLE);
            }else{
                vh.btn_vertical_menu.setVisibility(View.INVISIBLE);
            }

            // A menu tap reports VERTICAL_MENU and the position to the fragment, which must be a
            // Fragment_SmallVideo for the cast to succeed.
            vh.btn_vertical_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Fragment_SmallVideo) fragment).Adapter_clicked(ViewState.VERTICAL_MENU, position);
                }
            });


        } catch (Exception e) {
            // Any exception while binding is logged, and the row may be left partly bound.
            e.printStackTrace();
            Log.e("exception==>", "" + e);
        }


    }

    // callback for video item click events
    public interface VideoItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the error flag, so every row shares one type.
        return isErrorView ? TYPE_ERROR : TYPE_CELL;
    }

    private class ClickHandler implements View.OnClickListener {
        int position;
        VideoViewHolder_Small viewHolders;
        VideoDictionary videoDictionary;

        public ClickHandler(VideoDictionary videoObj, VideoViewHolder_Small viewHolder, int position) {
            this.position = position;
            this.videoDictionary = videoObj;
            this.viewHolders = viewHolder;
        }

        @Override
        public void onClick(View v) {

            v.getId();

        }
    }

    /**
     * Implementers receive the tapped holder, the clicked view, its Video and its position.
     */
    public abstract static class CallbackVideo {

        public abstract void onItemClick(@NonNull VideoViewHolder_Small viewHolder,
                                         @NonNull View view,
                                         @NonNull Video video,
                                         int position);
    }

}
