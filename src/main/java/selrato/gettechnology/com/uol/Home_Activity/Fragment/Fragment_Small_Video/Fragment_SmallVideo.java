/*
 * Shows a paged, auto-playing vertical video feed whose items live in the shared list
 * Helper_Class.dataArray. Every request goes through Get_Videos_Api. A successful response either
 * rebuilds the list and adapter (initVideoSection) while isFirstLoaded is false, or appends and
 * notifies the inserted range. After each response, load_next_data_check decides what comes next:
 * a failed page from the first source switches once to the IsVideosFromSocioon source, starting
 * again from last_id "0". A failed page from that source leaves load_next true, which stops scroll
 * paging. Adapter clicks come back through Adapter_clicked to auto-advance or open a report
 * dialog, and visibility changes switch the player selector.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import im.ene.toro.PlayerSelector;
import im.ene.toro.widget.Container;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video_Data_Pojo;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Adapter_small_video.Adapter_video_small;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils.BaseFragment;
import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.MVP_old.Presenter.Login_dialog_Presenter;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.PaginationScrollListener;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the app's HttpProxyCacheServer as a listener for each added video URL, but
 * onCacheAvailable has an empty body, so cache progress changes nothing here.
 */
public class Fragment_SmallVideo extends BaseFragment implements CacheListener {


    private Context context;
    Container recyclerView_video;
    Adapter_video_small adapter_video;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout tryagain_layout;
    Button tryagain_btn;
    /**
     * Set by the retry button and cleared by the next successful page, which also hides the retry
     * layout.
     */
    boolean tryagain_pressd = false;
    private SwipeRefreshLayout swiperefreshVideo;
    private PlayerSelector selector = PlayerSelector.DEFAULT;
    /**
     * False means the next successful response replaces the list and rebuilds the adapter; true
     * means it appends. Only initVideoSection sets it true; refresh and reload_video_after_login
     * clear it.
     */
    boolean isFirstLoaded = false;
    /**
     * True while a request from load_more_videos is pending, and left true after the second source
     * fails; the scroll listeners skip loading while it is true.
     */
    Boolean load_next=false;
    /**
     * Bound to the thread that constructs the fragment; used only for the delayed player-selector
     * changes in setUserVisibleHint.
     */
    final Handler handler = new Handler();
    ViewState clickedViewState;
    int clickedPosition;
    Login_dialog_Presenter loginDialogPresenter;

    /**
     * Both arguments are ignored; every call returns a plain new fragment.
     */
    public static Fragment_SmallVideo newInstance(int num, String title) {
        return new Fragment_SmallVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is taken from the hosting activity here, so the adapter, dialogs and toasts
        // below all depend on onCreateView having run first.
        final View view =inflater.inflate(R.layout.view_video_list, container, false);
        context=getActivity();
        recyclerView_video=(Container)view.findViewById(R.id.recyclerView_video);
        tryagain_layout=(RelativeLayout)view.findViewById(R.id.tryagain_layout);
        tryagain_btn=(Button)view.findViewById(R.id.tryagain_button_vid);
        swiperefreshVideo=(SwipeRefreshLayout)view.findViewById(R.id.vid_swip_refresh);
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }

        };
        // Both listener callbacks are empty, so the feed loads the same way whether the storage
        // and camera permissions are granted or denied.
        TedPermission.with(getActivity())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not upload image or video please enable at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();

        // The synchronized blocks below lock on this list, and locking on null would throw, so it
        // must exist before any response arrives.
        if (Helper_Class.dataArray == null) {
            Helper_Class.dataArray = new ArrayList<>();
        }

        // Starts over from a fresh list and the first page; the flag makes the next success hide
        // the retry layout.
        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper_Class.dataArray = new ArrayList<>();
                load_videos_firs_time();
                tryagain_pressd = true;
            }
        });

        swiperefreshVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request starts before the reset below is posted, and isFirstLoaded is
                // cleared there, so the response that follows rebuilds the feed instead of
                // appending to old items.
                load_videos_firs_time();

                if(adapter_video!=null){

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            isFirstLoaded = false;
                            Helper_Class.dataArray = new ArrayList<>();
                            // Clearing the recycled pool and layout views drops the old item
                            // views, so none of them shows stale data after the list is emptied.
                            recyclerView_video.getRecycledViewPool().clear();
                            recyclerView_video.getLayoutManager().removeAllViews();
                            adapter_video.notifyDataSetChanged();
                            recyclerView_video.setVisibility(View.INVISIBLE);
                        }
                    });

                }

            }
        });



        // Runs on every view creation, so returning to this fragment's view fetches the first page
        // again.
        load_videos_firs_time();

        return view;
    }

    /**
     * Resets to the first source and cursor "0" before building the link, so a refresh always
     * restarts paging from the top of the first source.
     */
    private void load_videos_firs_time() {
        Shared_Helper.setIsVideosFromSocioon(false);
        Helper_Class.last_id="0";
        String video_link=Helper_Class.Generate_Video_Link("0");
        Get_Videos_Api(video_link);
    }


    /**
     * Shows the refresh spinner until the callback hides it; both callbacks end in
     * load_next_data_check, which always clears load_next first.
     */
    public void Get_Videos_Api(String link){
        swiperefreshVideo.setRefreshing(true);
        Log.e("Video Link==>",""+link);
        applicationclass.apiManager.Get_videos(link, new Callback<Video_Data_Pojo>() {
                    @Override
                    public void onResponse(Call<Video_Data_Pojo> call, Response<Video_Data_Pojo> response) {
                        Log.e("ResponseVideo==>",""+response.raw());
                        swiperefreshVideo.setRefreshing(false);

                        // The HTTP status is checked first, then the API's own code in the body;
                        // only 200 in both counts as a page.
                        if (response.raw().code() == 200) {


                            if (response.body().getCode() == 200) {

                                // Stored before the items are added; load_more_videos sends it as
                                // the cursor for the next page.
                                Helper_Class.last_id=response.body().getData().getLast_id();
                                Log.e("LastID==>",""+Helper_Class.last_id);
                                if (tryagain_pressd == true) {
                                    tryagain_layout.setVisibility(View.INVISIBLE);
                                    tryagain_pressd = false;
                                }
                                recyclerView_video.setVisibility(View.VISIBLE);
                                if (isFirstLoaded == false) {
                                    Log.e("first load=>","initlize again");
                                    // The lock is taken on the old list object, which is then
                                    // replaced, so later locks use the new object.
                                    synchronized (Helper_Class.dataArray) {
                                        Helper_Class.dataArray = new ArrayList<>();
                                        add_into_array(response);
                                        initVideoSection();
                                        load_next_data_check(true);
                                    }
                                } else {
                                    // Example: 10 items shown and a page with 5 usable videos
                                    // gives notifyItemRangeInserted(10, 5). Videos without
                                    // user_video_data are skipped, so the count can be lower than
                                    // the page size.
                                    int prev_count = Helper_Class.dataArray.size();
                                    add_into_array(response);
                                    Log.e("add exiting data=>","add into current data");
                                    adapter_video.notifyItemRangeInserted(prev_count, Helper_Class.dataArray.size() - prev_count);
                                    load_next_data_check(true);
                                }

                                tryagain_layout.setVisibility(View.INVISIBLE);

                            } else {

                                // A body code other than 200 is treated like a failed page, which
                                // can trigger the switch to the second source.
                                load_next_data_check(false);
                                Toast.makeText(context, "something went wrong", Toast.LENGTH_SHORT).show();
                                Log.e("ResponseErrorVideo==>",""+response.errorBody());
                            }
                        } else {

                            // The retry layout appears only when nothing has been loaded yet; a
                            // failed later page leaves the existing list on screen.
                            if(isFirstLoaded==false) {
                                tryagain_layout.setVisibility(View.VISIBLE);
                            }

                            load_next_data_check(false);

                        }
                    }


                    @Override
                    public void onFailure(Call<Video_Data_Pojo> call, Throwable t) {
                        swiperefreshVideo.setRefreshing(false);
                        t.printStackTrace();
                        Log.e("Error===>", "" + t.getMessage());
                        Log.e("Error===>", "" + t.getCause());
                        Log.e("Error===>", "" + t.fillInStackTrace());


                        // Same handling as a non-200 HTTP status: retry layout only before the
                        // first load, then the source-switch check.
                        if(isFirstLoaded==false) {
                            tryagain_layout.setVisibility(View.VISIBLE);
                        }

                        load_next_data_check(false);


                    }
                }

        );


    }



    /**
     * Example: load_complete false with the IsVideosFromSocioon flag false calls changeToSocioOn,
     * which sets the flag and requests cursor "0" again. If that also fails, the flag is now true,
     * so load_next stays true and the scroll listeners stop requesting pages. A later successful
     * page resets load_next to false.
     */
    public void load_next_data_check(Boolean load_complete){
        synchronized (load_next) {
            load_next = false;
           if(load_complete){

           }
           else{
               if(Shared_Helper.getIsVideosFromSocioon()==false){
                changeToSocioOn();
               }
               else{
                    load_next=true;
               }
           }
        }
    }


    /**
     * The guard makes the switch happen at most once until load_videos_firs_time clears the flag.
     * If nothing was loaded yet, isFirstLoaded is still false, so the second source's first page
     * replaces the list.
     */
    private void changeToSocioOn() {

        if(Shared_Helper.getIsVideosFromSocioon()==false){

            Shared_Helper.setIsVideosFromSocioon(true);
                Helper_Class.last_id="0";
                load_more_videos();


        }


    }


    /**
     * Only the first entry of each video's user_video_data is used. Its path is rewritten to the
     * proxy URL so playback goes through the local cache, and the item is tagged 1 or 0 according
     * to the source flag at the time the response is handled.
     */
    public void add_into_array(Response<Video_Data_Pojo> response){

        HttpProxyCacheServer proxy = applicationclass.getProxy(context);
        synchronized (Helper_Class.dataArray) {
            for (int i = 0; i < response.body().getData().getVideo().size(); i++) {
                if (response.body().getData().getVideo().get(i).getUser_video_data().size() > 0) {
                    proxy.registerCacheListener(this, response.body().getData().getVideo().get(i).getUser_video_data().get(0).getVideo_path());
                    String proxyUrl = proxy.getProxyUrl(response.body().getData().getVideo().get(i).getUser_video_data().get(0).getVideo_path());
                    response.body().getData().getVideo().get(i).getUser_video_data().get(0).setProxyUrl(proxyUrl);
                    if(Shared_Helper.getIsVideosFromSocioon()){
                        response.body().getData().getVideo().get(i).setIs_SocioonVideo(1);
                    }
                    else{
                        response.body().getData().getVideo().get(i).setIs_SocioonVideo(0);
                    }
                    Helper_Class.dataArray.add(response.body().getData().getVideo().get(i));

                }

            }
        }
    }


    /**
     * Rebinds the view to a new adapter over the current shared list and sets it as the
     * Container's cache manager. The player selector is reapplied, so autoplay follows the stored
     * selector field.
     */
    public void initVideoSection() {

        Log.e("Second Sum=>","sumairi");
        if (adapter_video != null) {
            // Only needed when an adapter already exists: clearing the pool and views keeps item
            // views from the old adapter from being reused by the new one.
            recyclerView_video.getRecycledViewPool().clear();
            recyclerView_video.getLayoutManager().removeAllViews();
        }

        adapter_video = new Adapter_video_small(context, Helper_Class.dataArray, this);
        recyclerView_video.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_video.setAdapter(adapter_video);
        recyclerView_video.setLayoutManager(linearLayoutManager);
        recyclerView_video.setCacheManager(adapter_video);
        recyclerView_video.setVisibility(View.VISIBLE);
        recyclerView_video.setPlayerSelector(selector);
        recyclerView_video.setItemAnimator(new DefaultItemAnimator());
        isFirstLoaded = true;

        // isLastPage and isLoading are fixed values, so the load_next check inside loadMoreItems
        // is what holds off duplicate requests while a page is pending.
        recyclerView_video.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                Log.e("LoadMore==>"," 1 LoadMore");
                if(!load_next) {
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


    }

    /**
     * Sets load_next before the request, so further scroll triggers are ignored until the response
     * reaches load_next_data_check.
     */
    private void load_more_videos() {
        swiperefreshVideo.setRefreshing(true);
        load_next=true;
        Get_Videos_Api(Helper_Class.Generate_Video_Link(Helper_Class.last_id));

    }

    /**
     * Rebinds a new adapter to the existing shared list without fetching, and restores
     * Helper_Class.current_position when it is not 0.
     */
    public void reload_fragment_Data() {

        Log.e("THE LAST=>","SUMARI");
        adapter_video = new Adapter_video_small(context, Helper_Class.dataArray, this);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_video.setAdapter(adapter_video);
        recyclerView_video.setLayoutManager(linearLayoutManager);
        recyclerView_video.setItemAnimator(new DefaultItemAnimator());
        if (Helper_Class.current_position != 0) {
            recyclerView_video.scrollToPosition(Helper_Class.current_position);
        }
        adapter_video.notifyDataSetChanged();

        recyclerView_video.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                Log.e("LoadMore==>","2 LoadMore");
                if(!load_next) {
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
    }

    /**
     * Called by the adapter with the item's state; other states than the two handled below are
     * only recorded in the two fields.
     */
    public void Adapter_clicked(ViewState viewState, int position) {
        clickedViewState = viewState;
        clickedPosition = position;
        if (viewState == ViewState.VIDEO_ENDED) {

            // Example: the video at position 3 ends, so the list scrolls to position 4 with a
            // 100-pixel offset from the top. Posting defers the scroll until the container
            // finishes its current work.
            int positionnew = position + 1;


            recyclerView_video.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView_video.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(positionnew, 100);

                }
            });


        } else if (viewState == ViewState.VERTICAL_MENU) {

            // The position is passed on, so the report targets the item whose menu was tapped.
            Dialog dialog = onCreateDialogSingleChoice(position);
            dialog.show();


        }

    }


    /**
     * Item 0 starts checked and the chosen reason is never read; pressing Ok reports the post at
     * the given position whatever reason is selected.
     */
    public Dialog onCreateDialogSingleChoice(final int position) {
        //  Initialize a new instance of alert dialog builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //  Set a title dialog
        final String[] spinner_array = {"Release pornographic/ political/ illegal/ violent content", "False content", "Be harassed (garbage information, abuse)", "Infringement of rights of minors"};
        builder.setTitle("Report Video")
                .setSingleChoiceItems(new ArrayAdapter(context, R.layout.rtl_list_item, R.id.text, spinner_array), 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // Call back when selected an item from single choice items
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, "Thank you for reporting", Toast.LENGTH_SHORT).show();
                        post_video_report(position);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();

        return dialog;
    }




    /**
     * Post id and type are read from the shared list at the clicked position. An empty access
     * token sends the user to login instead of reporting. In that branch the OneSignal userID tag
     * is set to "0", the stored login data is reset, and the login screen starts in a cleared task
     * while this activity finishes.
     */
    private void post_video_report(int position) {
        String postid = Helper_Class.dataArray.get(position).getPost_id();
        String posttype = Helper_Class.dataArray.get(position).getPost_type();
        String userid = Shared_Helper.getAccessToken();
        String token = Shared_Helper.Get_Token();
        if (TextUtils.isEmpty(userid)) {

            try {


                JSONObject object = new JSONObject();

                object.put("userID", "0");
                OneSignal.sendTags(object);

            } catch (JSONException e) {

            }
            Helper_Class.Action = "Logout";
            Shared_Helper.resetLoginLink();
            Shared_Helper.resetAccessToken();
            Intent intent = new Intent(getActivity(), ActivityLoginSignUpLatest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
            return;

        } else {
            Log.e("postid", "" + postid);
            Log.e("posttype", "" + posttype);


            // The response is only logged; the thank-you toast was already shown when Ok was
            // pressed, and only a transport failure shows a message.
            applicationclass.apiManager.Report_Video(postid, posttype, userid, token,

                    new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            Log.e("report response=>",""+response.body());
                            Log.e("report response=>",""+response.raw());


                            String data = "" + new Gson().toJson(response.body());

                            Log.e("Response=>", "" + data);


                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
        }

    }


    /**
     * When logged in, it empties the list and clears isFirstLoaded, so the first page rebuilds the
     * feed. Unlike load_videos_firs_time, it leaves the source flag as it is.
     */
    public void reload_video_after_login() {

        if (Helper_Class.is_login()) {
            Log.e("relaod video login=>","login");
            Helper_Class.dataArray = new ArrayList<>();
            isFirstLoaded = false;
            String linkaccess = Helper_Class.Generate_Video_Link("0");
            Log.e("realod link=>",linkaccess);
            Get_Videos_Api(linkaccess);


        }else{
            Log.e("relaod video=>","not login");
        }

    }





    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The app-wide proxy would otherwise keep this fragment as a listener of every page's videos.
        applicationclass.getProxy(getActivity()).unregisterCacheListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Making the page visible shows the activity's shared tab bar.
        if (isVisibleToUser) {
            HorizontalNtbActivity.navigationTabBar.setVisibility(View.VISIBLE);

            // Builds the feed from the shared list only when data exists and the view is already
            // created, because this hint can arrive before onCreateView.
            if (adapter_video == null) {
                if (Helper_Class.dataArray != null && Helper_Class.dataArray.size()>0)
                    if (recyclerView_video != null)
                        initVideoSection();
            } else {
                adapter_video.notifyDataSetChanged();
                // The field changes at once and the delayed task reads it when it runs, so with
                // fast visible/hidden toggles the last call within 500 ms decides the selector.
                selector = PlayerSelector.DEFAULT;
                handler.postDelayed(() -> {
                    if (recyclerView_video != null) recyclerView_video.setPlayerSelector(selector);
                }, 500);



            }
        } else {
            if (adapter_video != null) {
                // NONE makes the container select no player, which stops playback while the page
                // is hidden.
                selector = PlayerSelector.NONE;
                handler.postDelayed(() -> {
                    if (recyclerView_video != null) recyclerView_video.setPlayerSelector(selector);
                }, 500);
            }

        }



    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }


  }
