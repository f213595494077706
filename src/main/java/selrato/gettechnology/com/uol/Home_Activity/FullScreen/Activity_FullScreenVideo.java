/*
 * Plays a vertical full-screen feed of videos in a Toro Container, starting from the position and
 * PlaybackInfo passed in the intent and drawing items from the shared list Helper_Class.dataArray.
 * Pages are fetched through applicationclass.apiManager using the cursor Helper_Class.last_id.
 * Each video URL is routed through a caching proxy, and each video is appended to the shared list
 * before the adapter is refreshed. When the main feed fails, the feed source is switched once to
 * SociOn and paging restarts from cursor "0". Item events come back through onClickCalled, which
 * handles scrolling, auto-advance, likes, shares, and comments gated on the READ_CONTACTS
 * permission.
 */
package selrato.gettechnology.com.uol.Home_Activity.FullScreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import im.ene.toro.PlayerSelector;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.Application.inclineActivity;
import selrato.gettechnology.com.uol.Comments.commentsActivity;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video_Data_Pojo;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostReply;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.PaginationScrollListener;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as a cache listener for every proxied video URL in Get_Videos_Api, but its
 * onCacheAvailable callback does nothing.
 */
public class Activity_FullScreenVideo extends AppCompatActivity implements CacheListener {

    /**
     * The player container; the PlayerSelector set on it decides whether any visible item is
     * allowed to play.
     */
    private Container my_fancy_videos;
    /**
     * Playback state from the intent, saved into the container so the opening video resumes where
     * the caller left it.
     */
    private PlaybackInfo baseInfo;
    /**
     * Target position from the intent; used by the delayed block in onCreate to save playback info
     * and scroll there.
     */
    private int playPosition;
    private Context context;
    public static Activity activity;
    private VideoRecyclerAdapter_FullScreen videoRecyclerAdapter;
    public static final int shareCode = 200;
    final int commentCode = 100;
    /**
     * Always false, so the comment flow in the permission listener is gated only by pendingViewState
     * being COMMENT.
     */
    public static final Boolean disableComment = false;
    /**
     * Read from the same intent extra as playPosition and set to the shared item by the adapter's
     * share click; the shareCode result resumes the player of this item.
     */
    public static int currentPlayingIndex = 0;
    /**
     * Starts as NONE so nothing plays while the list is being set up; it is switched to DEFAULT
     * after a delay in onCreate and in resume_video.
     */
    PlayerSelector selector = PlayerSelector.NONE;
    /**
     * True while a page request is pending; it also stays true after a failure on the SociOn feed,
     * which makes loadMoreItems stop paging.
     */
    Boolean load_next = false;
    /**
     * A separate RecyclerView built in code rather than taken from the layout; it is passed to the
     * adapter, and its recycled pool is cleared before each full refresh.
     */
    RecyclerView recyclerView;
    /**
     * On grant, opens comments for pendingPosition only when the pending action recorded by
     * onClickCalled is COMMENT; other actions that reach the permission check do nothing here.
     */
    PermissionListener permissionlistener_read_contacts = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            if (pendingViewState == ViewState.COMMENT && !disableComment) {
                startCommentActivity(pendingPosition);
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // keep asking until the permission is granted
            TedPermission.with(Activity_FullScreenVideo.this)
                    .setPermissionListener(Activity_FullScreenVideo.this.permissionlistener_read_contacts)
                    .setDeniedMessage("If you reject permission,you can not use this service. Please Allow it.")
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check();
        }
    };
    /**
     * The pending action and position saved by onClickCalled before the permission check, and read
     * later by the listener.
     */
    ViewState pendingViewState;
    int pendingPosition;
    private static int firstVisibleVideoPosition = Helper_Class.current_position;

    LinearLayoutManager linearLayoutManager;
    Boolean isLongClick;
    /**
     * The value sent in the next like request, set in onClickCalled just before post_like.
     */
    boolean is_like;

    final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_player);
        inclineActivity.Companion.navigationbarColor(this);

        currentPlayingIndex = getIntent().getIntExtra("intent_play_position", 0);
        context = this;
        activity = this;

        initView();
        initIntent();
        LoadVideos();

        selector = PlayerSelector.DEFAULT;
        handler.postDelayed(() -> {
            if (my_fancy_videos != null) {
                my_fancy_videos.setPlayerSelector(selector);
                my_fancy_videos.savePlaybackInfo(playPosition, baseInfo);
                my_fancy_videos.scrollToPosition(playPosition);
            }
        }, 500);
    }

    private void initView() {
        my_fancy_videos = findViewById(R.id.my_fancy_videos);
        // Not attached to the layout; it exists only to be handed to the adapter and to have its
        // pool cleared.
        recyclerView = new RecyclerView(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        playPosition = intent.getIntExtra("intent_play_position", 0);
        baseInfo = intent.getParcelableExtra("intent_play_backinfo");

        // A missing intent_play_backinfo extra throws during onCreate, so callers must always
        // supply a PlaybackInfo.
        if (baseInfo == null) {
            throw new IllegalArgumentException("Invalid arguments for MoreVideosFragment. Require non-null base Video and PlaybackInfo.");
        }

        Log.e("PlayBackInfo=>", "" + baseInfo.getResumeWindow());
        Log.e("PlayBackInfo=>", "" + baseInfo.describeContents());
        Log.e("PlayBackInfo=>", "" + baseInfo.getResumePosition());
        Log.e("PlayBackInfo=>", "" + baseInfo.toString());
    }

    private void LoadVideos() {
        // The adapter reads Helper_Class.dataArray directly, so pages become visible by appending
        // to that list and calling notifyDataSetChanged.
        videoRecyclerAdapter = new VideoRecyclerAdapter_FullScreen(this, Helper_Class.dataArray, false, System.currentTimeMillis(), recyclerView);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        my_fancy_videos.setAdapter(videoRecyclerAdapter);
        my_fancy_videos.setLayoutManager(linearLayoutManager);
        my_fancy_videos.setPlayerSelector(selector);
        my_fancy_videos.setItemAnimator(new DefaultItemAnimator());
        // The adapter also serves as the container's cache manager, which is how the PlaybackInfo
        // saved by index is matched to items.
        my_fancy_videos.setCacheManager(videoRecyclerAdapter);
        my_fancy_videos.savePlaybackInfo(0, baseInfo);
        // PaginationScrollListener decides when to call loadMoreItems. Because isLoading and
        // isLastPage always return false here, load_next is the only guard against overlapping or
        // endless page requests.
        my_fancy_videos.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (!Activity_FullScreenVideo.this.load_next) {
                    load_more_videos();
                }
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
        // The first page is requested straight away.
        load_videos_firs_time();
    }

    private void load_more_videos() {
        // Set before the request so further scroll callbacks are ignored until
        // load_next_data_check clears it.
        load_next = true;
        Get_Videos_Api(Helper_Class.Generate_Video_Link(Helper_Class.last_id));
    }

    private void load_videos_firs_time() {
        // Set like load_more_videos, so scrolling asks for no page with the same cursor meanwhile.
        load_next = true;
        Get_Videos_Api(Helper_Class.Generate_Video_Link(Helper_Class.last_id));
    }

    private int getPercantageOfVisibleRow(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        float percent = (lastVisiblePosition - firstVisiblePosition) / layoutManager.getItemCount() * 100.0F;
        return (int) percent;
    }

    public void Get_Videos_Api(String video_link) {
        applicationclass.apiManager.Get_videos(video_link, new Callback<Video_Data_Pojo>() {
            @Override
            public void onResponse(Call<Video_Data_Pojo> call, Response<Video_Data_Pojo> response) {
                // Both the HTTP status and the body's own code must be 200 for the page to be
                // used. An HTTP error goes to load_next_data_check(false), while a non-200 body
                // code takes the else branch below.
                if (response.raw().code() == 200) {
                    if (response.body().getCode() == 200) {
                        // The cursor is advanced even when the page turns out to be empty; an
                        // empty page returns here without calling load_next_data_check, so
                        // load_next keeps its current value.
                        Helper_Class.last_id = response.body().getData().getLast_id();
                        Log.e("LastID==>", "" + Helper_Class.last_id);
                        if (response.body().getData().getVideo().size() == 0) {
                            return;
                        }
                        HttpProxyCacheServer proxy = applicationclass.getProxy(Activity_FullScreenVideo.this);
                        // Only videos with at least one user_video_data entry are kept, and only
                        // their first entry is proxied. For example, in a page of 5 where one
                        // video has no entries, 4 are appended. Each kept video is tagged 1 or 0
                        // by the current feed source.
                        for (int index = 0; index < response.body().getData().getVideo().size(); index++) {
                            if (response.body().getData().getVideo().get(index).getUser_video_data().size() > 0) {
                                proxy.registerCacheListener(Activity_FullScreenVideo.this, response.body().getData().getVideo().get(index).getUser_video_data().get(0).getVideo_path());
                                String proxyUrl = proxy.getProxyUrl(response.body().getData().getVideo().get(index).getUser_video_data().get(0).getVideo_path());
                                // mark whether the video came from the SociOn feed
                                if (Shared_Helper.getIsVideosFromSocioon()) {
                                    response.body().getData().getVideo().get(index).setIs_SocioonVideo(1);
                                } else {
                                    response.body().getData().getVideo().get(index).setIs_SocioonVideo(0);
                                }
                                response.body().getData().getVideo().get(index).getUser_video_data().get(0).setProxyUrl(proxyUrl);
                                Helper_Class.dataArray.add(response.body().getData().getVideo().get(index));
                            }
                        }
                        try {
                            // Playback is switched off with PlayerSelector.NONE before the data
                            // refresh, and resume_video turns it back on 100 ms later, so no
                            // player is selected while items are being rebound.
                            Activity_FullScreenVideo.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selector = PlayerSelector.NONE;
                                    my_fancy_videos.setPlayerSelector(selector);
                                    recyclerView.getRecycledViewPool().clear();
                                    videoRecyclerAdapter.notifyDataSetChanged();
                                    resume_video();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A successful page clears load_next so the next scroll can request
                        // another page.
                        load_next_data_check(true);
                    } else {
                        // A non-200 body code shows a toast and clears load_next through the
                        // success path. It also switches to the SociOn feed directly, unless that
                        // feed is already active.
                        Toast.makeText(Activity_FullScreenVideo.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        Log.e("ResponseErrorVideo==>", "" + response.errorBody());
                        load_next_data_check(true);

                        if (!Shared_Helper.getIsVideosFromSocioon()) {
                            changeToSocioOn();
                        }
                    }
                } else {
                    load_next_data_check(false);
                }
            }

            @Override
            public void onFailure(Call<Video_Data_Pojo> call, Throwable t) {
                // load_next_data_check(false) already switches to SociOn when the main feed was
                // active and sets the flag. So the check just after it does not start a second
                // switch.
                load_next_data_check(false);
                if (!Shared_Helper.getIsVideosFromSocioon()) {
                    changeToSocioOn();
                }
                Log.e("Error===>", "" + t.getMessage());
                Log.e("Error===>", "" + t.getCause());
                Log.e("Error===>", "" + t.fillInStackTrace());
            }
        });
    }

    private void resume_video() {
        // Re-enables playback after a 100 ms delay, giving the refresh queued just before it time
        // to run first.
        selector = PlayerSelector.DEFAULT;
        handler.postDelayed(() -> {
            if (my_fancy_videos != null) {
                my_fancy_videos.setPlayerSelector(selector);
            }
        }, 100);
    }

    /**
     * All item events arrive here. MoveThisVideo, VIDEO_ENDED, POST_LIKE and SHARE are handled
     * directly for the given position. Any other state is stored and then goes through the
     * READ_CONTACTS permission request.
     */
    public void onClickCalled(ViewState viewState, int position, boolean isLongPress) {
        Log.e("Activity==>", "" + viewState);
        if (viewState == ViewState.MoveThisVideo) {
            final int selectedPosition = position;
            // Posted to the container so the scroll runs after pending layout; the item is placed
            // 100 px below the top edge.
            my_fancy_videos.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) my_fancy_videos.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(selectedPosition, 100);
                }
            });
        } else if (viewState == ViewState.VIDEO_ENDED) {
            // Advances only when a next item exists. With 10 items and position 9 nothing happens;
            // with position 4, item 5 is unpaused and scrolled into place.
            if (Helper_Class.dataArray.size() > position + 1) {
                final int selectedPosition = position + 1;
                my_fancy_videos.post(new Runnable() {
                    @Override
                    public void run() {
                        Helper_Class.dataArray.get(selectedPosition).isPause = false;
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) my_fancy_videos.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(selectedPosition, 100);
                    }
                });
            }
        } else if (viewState == ViewState.POST_LIKE) {
            if (Helper_Class.is_login()) {
                if (Helper_Class.isNetworkConnected(this)) {
                    int is_like_db = Helper_Class.dataArray.get(position).getIs_liked();
                    // A long press always sends a like. Otherwise the state the adapter has just
                    // toggled is sent: a stored is_liked of 1 sends true, any other value false.
                    is_like = isLongPress || is_like_db == 1;
                    post_like(position, Helper_Class.dataArray.get(position).getLike_reaction());
                } else {
                    Toast.makeText(this, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Helper_Class.open_login_activity(this);
            }
        } else if (viewState == ViewState.SHARE) {
            // Items whose is_shared is null are ignored without any message.
            if (Helper_Class.dataArray.get(position).getIs_shared() == null) {
                return;
            }
            if (Helper_Class.is_login()) {
                if (Helper_Class.isNetworkConnected(this)) {
                    post_share(position);
                } else {
                    Toast.makeText(this, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Helper_Class.open_login_activity(this);
            }
        } else {
            // These values persist until the next such event, and the permission listener reads
            // them when the permission is granted.
            pendingViewState = viewState;
            pendingPosition = position;
            isLongClick = isLongPress;
            read_contacts_permission();
        }
    }

    /**
     * Uses the same listener as the denial path, so a denial triggers the request again.
     */
    private void read_contacts_permission() {

        TedPermission.with(this)
                .setPermissionListener(permissionlistener_read_contacts)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_CONTACTS)
                .check();
    }

    private void post_share(int position) {
        // An empty access token is treated as a logout. The OneSignal userID tag is set to "0",
        // the stored login link and token are cleared, and the login screen is opened as a fresh
        // task while this activity finishes.
        if (TextUtils.isEmpty(Shared_Helper.getAccessToken())) {
            try {
                JSONObject tags = new JSONObject();
                tags.put("userID", "0");
                OneSignal.sendTags(tags);
            } catch (JSONException e) {
            }
            Helper_Class.Action = "Logout";
            Shared_Helper.resetLoginLink();
            Shared_Helper.resetAccessToken();
            Intent intent = new Intent(this, ActivityLoginSignUpLatest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        applicationclass.apiManager.Share_VIDEO(Helper_Class.dataArray.get(position).getPost_id(), new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The untyped body is re-serialized with Gson so its "code" field can be read as a
                // string; the result is only logged and does not change the UI.
                String json = "" + new Gson().toJson(response.body());
                boolean success = false;
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String code = jsonObj.getString("code");
                    success = code.equalsIgnoreCase("103");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Response=>", "" + json);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void post_like(int position, String reaction) {
        // The same logout path as post_share runs when there is no access token, before any
        // request is built.
        if (TextUtils.isEmpty(Shared_Helper.getAccessToken())) {
            try {
                JSONObject tags = new JSONObject();
                tags.put("userID", "0");
                OneSignal.sendTags(tags);
            } catch (JSONException e) {
            }
            Helper_Class.Action = "Logout";
            Shared_Helper.resetLoginLink();
            Shared_Helper.resetAccessToken();
            Intent intent = new Intent(this, ActivityLoginSignUpLatest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        Video videoData = Helper_Class.dataArray.get(position);
        try {
            // An empty or null reaction defaults to "like", and the reaction is always lowercased.
            if (TextUtils.isEmpty(reaction)) {
                reaction = "like";
            }
            applicationclass.apiManager.Like_VIDEO_POST_New(videoData.getPost_id(), is_like, reaction.toLowerCase(), new Callback<ResultPostReply>() {
                @Override
                public void onResponse(Call<ResultPostReply> call, Response<ResultPostReply> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP response whose msg is not "success" is only logged,
                        // and the list is not changed.
                        if (!response.body().getMsg().toString().equals("success")) {
                            Log.e("PostLike Error", response.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultPostReply> call, Throwable t) {
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("Like post Failed=>", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case commentCode:
                if (data != null) {
                    Boolean refresh = data.getBooleanExtra("doRefresh", false);
                    if (refresh) {
                        recyclerView.getRecycledViewPool().clear();
                        videoRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case shareCode:
                if (Helper_Class.dataArray.get(currentPlayingIndex).video_view != null) {
                    ((PlayerView) Helper_Class.dataArray.get(currentPlayingIndex).video_view).showController();
                    if (((PlayerView) Helper_Class.dataArray.get(currentPlayingIndex).video_view).getPlayer() != null) {
                        ((PlayerView) Helper_Class.dataArray.get(currentPlayingIndex).video_view).getPlayer().setPlayWhenReady(true);
                    } else {
                        ((PlayerView) Helper_Class.dataArray.get(currentPlayingIndex).video_view).performClick();
                        ((PlayerView) Helper_Class.dataArray.get(currentPlayingIndex).video_view).performClick();
                    }
                }
                break;
            default:
                Log.e("On Activity", "code not match");
                break;
        }
    }

    /**
     * The comment screen gets only the list position; its result comes back under commentCode.
     */
    private void startCommentActivity(int position) {
        Intent intent = new Intent(this, commentsActivity.class);
        intent.putExtra("commentPosition", position);
        startActivityForResult(intent, commentCode);
    }

    /**
     * On success, load_next is cleared so paging can continue. A failure on the main feed switches
     * to SociOn, which starts a new request. A failure on SociOn sets load_next to true, so
     * loadMoreItems never requests again.
     */
    public void load_next_data_check(Boolean success) {
        synchronized (load_next) {
            load_next = false;
            if (!success) {
                // on failure fall back to the SociOn feed once, otherwise stop paging
                if (!Shared_Helper.getIsVideosFromSocioon()) {
                    changeToSocioOn();
                } else {
                    load_next = true;
                }
            }
        }
    }

    private void changeToSocioOn() {
        // The persisted flag makes this switch happen at most once. The cursor is reset to "0" so
        // the first SociOn page is requested through load_more_videos, which also sets load_next.
        if (!Shared_Helper.getIsVideosFromSocioon()) {
            Shared_Helper.setIsVideosFromSocioon(true);
            Helper_Class.last_id = "0";
            load_more_videos();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stores the first visible position in the shared Helper_Class.current_position for
        // whatever screen reads it next.
        Helper_Class.current_position = linearLayoutManager.findFirstVisibleItemPosition();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-wide proxy would otherwise keep this screen as a listener of every page's videos.
        applicationclass.getProxy(this).unregisterCacheListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the screen is marked in Helper_Class.isBack_fullSc and the whole list is
        // rebound from the shared data. If Helper_Class.isFromLogin is set, the activity closes
        // right away.
        Helper_Class.isBack_fullSc = true;
        recyclerView.getRecycledViewPool().clear();
        videoRecyclerAdapter.notifyDataSetChanged();
        if (Helper_Class.isFromLogin) {
            finish();
        }
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
    }
}
