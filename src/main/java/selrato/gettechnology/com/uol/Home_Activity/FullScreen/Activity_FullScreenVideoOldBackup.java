/*
 * Shows a vertically scrolling full-screen list of videos backed by the shared dataArray, starting
 * from the position and PlaybackInfo passed in the launching Intent, and fetches more pages from
 * the API as the user scrolls. onCreate wires the view, reads the Intent and builds the adapter
 * and scroll listener, then after 500 ms turns on the player selector and restores playback at the
 * start position. Get_Videos_Api appends pages using the shared last_id cursor; load_next keeps
 * requests from overlapping, and a failed page switches the video source flag once and resets the
 * cursor. Clicks from the adapter arrive at onClickCalled, which scrolls for move and video-ended
 * events and otherwise asks for the contacts permission before it comments, shares or likes.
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

import static selrato.gettechnology.com.uol.Utility.Helper_Class.*;

public class Activity_FullScreenVideoOldBackup extends AppCompatActivity implements CacheListener {

    private Container my_fancy_videos;
    private VideoRecyclerAdapter_FullScreen videoRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;
    private static int firstVisibleVideoPosition = current_position;
    private int playPosition;
    private PlaybackInfo baseInfo;
    private Context context;
    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static Activity activity;
    final Handler handler = new Handler();
    /**
     * When true, COMMENT clicks are ignored even after the permission is granted.
     */
    public static final Boolean disableComment = false;
    /**
     * Request code for the comments screen, matched again in onActivityResult.
     */
    final int commentCode = 100;
    /**
     * Starts as NONE so nothing plays while the list is built; it becomes DEFAULT in onCreate and
     * is applied to the container only in the delayed task.
     */
    PlayerSelector selector = PlayerSelector.NONE;
    /**
     * A detached RecyclerView created in initView and handed to the adapter; it is not the
     * Container shown on screen.
     */
    RecyclerView recyclerView;
    /**
     * True while a page request is in flight, or once paging has stopped after a failure on the
     * second source; loadMoreItems only sends a request while it is false.
     */
    Boolean load_next =false;


    /**
     * initIntent must run before LoadVideos, because LoadVideos saves baseInfo into the container.
     * The 500 ms delay lets the list lay out before playback is enabled: when launched with
     * intent_play_position 3, the task stores baseInfo at item 3 and scrolls there.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_player);
        inclineActivity.Companion.navigationbarColor(this);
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
        // This view is never added to the layout and only serves as an adapter argument.
        recyclerView = new RecyclerView(this);
    }

    /**
     * playPosition defaults to 0 when the extra is absent, but a missing PlaybackInfo throws, so
     * the activity fails inside onCreate.
     */
    private void initIntent() {
        Intent intent = this.getIntent();
        playPosition = intent.getIntExtra("intent_play_position", 0);
        baseInfo = intent.getParcelableExtra("intent_play_backinfo");
        if (baseInfo == null) {
            throw new IllegalArgumentException(
                    "Invalid arguments for MoreVideosFragment. Require non-null base Video and PlaybackInfo.");
        }
        Log.e("PlayBackInfo=>", "" + baseInfo.getResumeWindow());
        Log.e("PlayBackInfo=>", "" + baseInfo.describeContents());
        Log.e("PlayBackInfo=>", "" + baseInfo.getResumePosition());
        Log.e("PlayBackInfo=>", "" + baseInfo.toString());
    }

    private void LoadVideos() {
        // The adapter reads the shared dataArray directly, so any videos appended later by
        // Get_Videos_Api appear after a notify.
        videoRecyclerAdapter =
                new VideoRecyclerAdapter_FullScreen(this, dataArray, false, System.currentTimeMillis(), recyclerView);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        my_fancy_videos.setAdapter(videoRecyclerAdapter);
        my_fancy_videos.setLayoutManager(linearLayoutManager);
        my_fancy_videos.setPlayerSelector(selector);
        my_fancy_videos.setItemAnimator(new DefaultItemAnimator());
        // The adapter also acts as the container's cache manager, which is how saved PlaybackInfo
        // is tied to list items.
        my_fancy_videos.setCacheManager(videoRecyclerAdapter);
        // Seeds item 0 with baseInfo; the delayed task in onCreate then stores it again at
        // playPosition.
        my_fancy_videos.savePlaybackInfo(0, baseInfo);

        // isLastPage and isLoading always return false, so repeated requests are held back only by
        // the load_next check in loadMoreItems.
        my_fancy_videos.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (!load_next) {
                    load_next = true;
                    Log.e("LastMessageId",""+last_id);
                    Get_Videos_Api(last_id);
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
    }

    /**
     * Both operands are ints, so the quotient is truncated before it is scaled: first 2, last 4
     * and 10 items gives 2 / 10 = 0, which returns 0, and the result reaches 100 only when the
     * difference equals the item count.
     */
    private int getPercantageOfVisibleRow(RecyclerView recyclerView) {

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition();
        float pecentage = (visibleItemCount / manager.getItemCount()) * 100;
        return (int) pecentage;
    }


    public void Get_Videos_Api(String loadedMessageId) {
        String url = null;
        // A cursor of "0" requests the first page with an empty last_message_id; any other value
        // is sent as last_message_id, with ten items per page.
        if (!loadedMessageId.equalsIgnoreCase("0")){
            url ="https://videos-api.example//api/get-all-communities-videos?limit=10" +
                    "&server_key=YOUR_SERVER_KEY&last_message_id=" + loadedMessageId;
        }else{
            url ="https://videos-api.example//api/get-all-communities-videos?limit=10&server_key=YOUR_SERVER_KEY&last_message_id=";
        }
        applicationclass.apiManager.Get_videos(url, new Callback<Video_Data_Pojo>() {
            @Override
            public void onResponse(Call<Video_Data_Pojo> call, Response<Video_Data_Pojo> response) {
                // A page with code 200 moves the cursor on and adds its videos that have a file,
                // proxied and tagged by the source; any other answer counts as a failure.
                if (response.raw().code() == 200 && response.body().getCode() == 200) {
                    // The cursor moves on before the items are added, so the next loadMoreItems
                    // continues from the end of this page.
                    last_id = response.body().getData().getLast_id();
                    for (Video video : response.body().getData().getVideo()) {
                        if (video.getUser_video_data().size() > 0) {
                            // Only the first user_video_data entry is used; its path is swapped
                            // for the URL returned by the application's proxy.
                            video.getUser_video_data().get(0).setProxyUrl(applicationclass.getProxy(Activity_FullScreenVideoOldBackup.this).getProxyUrl(video.getUser_video_data().get(0).getVideo_path()));
                            // Each video is tagged with the source that was active when it was
                            // fetched: 1 for the second source, 0 otherwise.
                            video.setIs_SocioonVideo(Shared_Helper.getIsVideosFromSocioon() ? 1 : 0);
                            dataArray.add(video);
                        }
                    }
                    videoRecyclerAdapter.notifyDataSetChanged();
                    // Clears load_next so the next scroll to the end can fetch another page.
                    load_next_data_check(true);
                } else {
                    // With the flag false, load_next_data_check has already switched the source,
                    // so the changeToSocioOn call below finds the flag true and does nothing.
                    load_next_data_check(false);
                    if (!Shared_Helper.getIsVideosFromSocioon())
                        changeToSocioOn();
                }
            }

            @Override
            public void onFailure(Call<Video_Data_Pojo> call, Throwable t) {
                // Same failure path as a non-200 reply: the first failure switches the source and
                // resets the cursor, and a failure on the second source stops paging.
                load_next_data_check(false);
                if (!Shared_Helper.getIsVideosFromSocioon())
                    changeToSocioOn();
                Log.e("Error===>",""+t.getMessage());
                Log.e("Error===>",""+t.getCause());
                Log.e("Error===>",""+t.fillInStackTrace());
            }
        });
    }

    /**
     * Re-enables player selection after 100 ms, once the container exists.
     */
    private void resume_video() {
        selector = PlayerSelector.DEFAULT;
        handler.postDelayed(() -> {
            if (my_fancy_videos != null) {
                my_fancy_videos.setPlayerSelector(selector);
            }
        }, 100);
    }

    /**
     * These three fields carry the click across the asynchronous permission check and are read in
     * onPermissionGranted.
     */
    int pendingPosition;
    ViewState pendingViewState;
    Boolean isLongClick;
    /**
     * MoveThisVideo and VIDEO_ENDED scroll without any permission; every other state waits for the
     * contacts permission.
     */
    public void onClickCalled(ViewState viewState, int position, boolean isLongClick) {
        Log.e("Activity==>", "" + viewState);
        if (viewState == ViewState.MoveThisVideo) {
             // Posted so the scroll runs after the container's current layout pass, placing the
             // row 100 pixels below the top.
             my_fancy_videos.post(new Runnable() {
                 @Override
                 public void run() {
                     LinearLayoutManager linearLayoutManager = (LinearLayoutManager) my_fancy_videos.getLayoutManager();
                     linearLayoutManager.scrollToPositionWithOffset(position, 100);
                 }
             });
        } else if (viewState == ViewState.VIDEO_ENDED) {
            // With 6 items, an end at position 4 unpauses item 5 and scrolls to it, while an end
            // at position 5 gives 6, which is not below the size.
            int positionnew = position + 1;
            // Moves on only when a next item exists; the last item ending leaves the list as it is.
            if (dataArray.size() > positionnew) {
                my_fancy_videos.post(new Runnable() {
                    @Override
                    public void run() {
                        dataArray.get(positionnew).isPause =false;
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) my_fancy_videos.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(positionnew, 100);
                    }
                });
            }
        } else {
            pendingPosition = position;
            pendingViewState = viewState;
            this.isLongClick = isLongClick;
            read_contacts_permission();
        }
    }

    PermissionListener permissionlistener_read_contacts = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Only COMMENT, SHARE and POST_LIKE do anything; any other pending state is dropped
            // once permission is granted.
            if (pendingViewState == ViewState.COMMENT) {
                if (!disableComment) {
                    startCommentActivity(pendingPosition);
                }
            } else if (pendingViewState == ViewState.SHARE) {
                // A post with no is_shared value is skipped before the login check, so no login
                // screen opens for it.
                if (dataArray.get(pendingPosition).getIs_shared() == null){
                    return;
                }
                if (!is_login()) {
                    open_login_activity(Activity_FullScreenVideoOldBackup.this);
                } else {
                    if (isNetworkConnected(Activity_FullScreenVideoOldBackup.this))
                        post_share(pendingPosition);
                    else
                        Toast.makeText(Activity_FullScreenVideoOldBackup.this, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                }
            } else if (pendingViewState == ViewState.POST_LIKE) {
                if (!is_login()) {
                    open_login_activity(Activity_FullScreenVideoOldBackup.this);
                } else {
                    if (isNetworkConnected(Activity_FullScreenVideoOldBackup.this)) {
                        // A liked post (1) sends false on a short click and true on a long click;
                        // a post that is not liked always sends true.
                        is_like = dataArray.get(pendingPosition).getIs_liked() == 1 ? (isLongClick ? true : false):true;
                        post_like(pendingPosition, dataArray.get(pendingPosition).getLike_reaction());
                    } else {
                        Toast.makeText(Activity_FullScreenVideoOldBackup.this, "Please connect with internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // Ask again until the permission is granted
            TedPermission.with(Activity_FullScreenVideoOldBackup.this)
                    .setPermissionListener(permissionlistener_read_contacts)
                    .setDeniedMessage("If you reject permission,you can not use this service. Please Allow it.")
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check();

        }

    };

    /**
     * Set just before post_like and read inside it as the like flag to send.
     */
    boolean is_like;
    private void read_contacts_permission() {
        TedPermission.with(this)
                .setPermissionListener(permissionlistener_read_contacts)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_CONTACTS)
                .check();
    }

    /**
     * An empty access token logs the user out: OneSignal gets userID "0", the login link and token
     * are reset, and the login screen starts on a cleared task before this activity finishes.
     */
    private void post_share(int position) {
        if (TextUtils.isEmpty(Shared_Helper.getAccessToken())) {
            try {
                JSONObject object=new JSONObject();
                object.put("userID","0");
                OneSignal.sendTags(object);
            } catch (JSONException e) {
            }
            Action="Logout";
            Shared_Helper.resetLoginLink();
            Shared_Helper.resetAccessToken();
            Intent intent = new Intent(Activity_FullScreenVideoOldBackup.this, ActivityLoginSignUpLatest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // The reply is turned back into JSON and logged; the local list is not changed after a
        // share.
        applicationclass.apiManager.Share_VIDEO(dataArray.get(position).getPost_id(), new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String json = "" + new Gson().toJson(response.body());
                try {
                    JSONObject jobj = new JSONObject(json);
                    jobj.getString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Response=>",""+json);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same logout path as post_share when there is no access token.
     */
    private void post_like(int position, String reactn) {
        if (TextUtils.isEmpty(Shared_Helper.getAccessToken())) {
            try {
                JSONObject object=new JSONObject();
                object.put("userID","0");
                OneSignal.sendTags(object);
            } catch (JSONException e) {
            }
            Action="Logout";
            Shared_Helper.resetLoginLink();
            Shared_Helper.resetAccessToken();
            Intent intent = new Intent(Activity_FullScreenVideoOldBackup.this, ActivityLoginSignUpLatest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        Video videoClickPost = dataArray.get(position);
        // A null reaction is sent as "like"; any other reaction is sent in lower case.
        applicationclass.apiManager.Like_VIDEO_POST_New(videoClickPost.getPost_id(), is_like, reactn == null ? "like" : reactn.toLowerCase(), new Callback<ResultPostReply>() {
            @Override
            public void onResponse(Call<ResultPostReply> call, Response<ResultPostReply> response) {
                // Only successful HTTP replies are checked, and a msg other than "success" is
                // logged; dataArray is not updated here in either case.
                if (response.isSuccessful()) {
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case commentCode:
                if (data != null) {
                    // The comments screen may send doRefresh; when it is true, every row is
                    // redrawn from dataArray.
                    boolean doRefresh = data.getBooleanExtra("doRefresh", false);
                    if (doRefresh) {
                        videoRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                Log.e("On Activity", "code not match");
        }
    }


    private void startCommentActivity(int position) {
        Intent intent = new Intent(Activity_FullScreenVideoOldBackup.this, commentsActivity.class);
        // Only the index into the shared dataArray is passed, so the comments screen works from
        // the same list.
        intent.putExtra("commentPosition", position);
        startActivityForResult(intent, commentCode);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * With loaded true, load_next is cleared. With false on the first source, the source is
     * switched and load_next is left false, so the next scroll fetches page one of the second
     * source. With false when the flag is already set, load_next stays true and paging stops.
     */
    public void load_next_data_check(final Boolean loaded){
        synchronized (load_next){
            load_next =false;
            if(!loaded){
                if (!Shared_Helper.getIsVideosFromSocioon())
                    changeToSocioOn();
                else
                    load_next =true;
            }
        }
    }


    /**
     * The switch is one-way: it sets the source flag and resets the cursor to "0" so the next
     * request starts at the first page.
     */
    private void changeToSocioOn(){
        if (!Shared_Helper.getIsVideosFromSocioon()){
            Shared_Helper.setIsVideosFromSocioon(true);
            last_id = "0";
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stores the first visible row in the shared current_position.
        Helper_Class.current_position = linearLayoutManager.findFirstVisibleItemPosition();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks that the full-screen view has been shown; when isFromLogin is set, the activity
        // closes as soon as it resumes.
        isBack_fullSc =true;
        if (isFromLogin)
            finish();
    }
}
