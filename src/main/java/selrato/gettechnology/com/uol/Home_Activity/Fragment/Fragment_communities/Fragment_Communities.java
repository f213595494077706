/*
 * Shows a list of communities fetched over the network in a pull-to-refresh list, and opens a
 * bottom sheet of actions for a tapped row. The first load starts from setUserVisibleHint once the
 * page is visible and the view exists; swipe and the retry button reload through the same
 * community() call. community() tags each entry as installed, not installed or without a link by
 * checking its store link's id parameter against the package manager, then keeps the response and
 * builds a new adapter over its list. The bottom sheet reads the kept response by adapter
 * position, so rows and sheet show the same entries. A retry layout replaces the list when there
 * is no network or the call fails.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_communities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.pojo_comm.Comm_List;
import selrato.gettechnology.com.uol.DataBinding.pojo_comm.Communities;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils.BaseFragment;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_communities.adapter_communities.Adapter_Communities;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Communities extends BaseFragment implements Adapter_Communities.ItemClickListener  {


    private RecyclerView comm_recycl;
    private Context context;
    PackageManager pm;
    RelativeLayout tryagain_layout;
    Button try_again_btn;
    ProgressBar progressBar;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;


    private SwipeRefreshLayout comm_swiperefresh;

    private View bottom_sheet;
    private RecyclerView video_recycle;


    Adapter_Communities adapter_comm;

    /**
     * Last successful response. The bottom sheet reads name, description, links and install status
     * from it by position, so it must be set before any row can be clicked.
     */
    Response<Comm_List> response_comm ;

    /**
     * Set only after a 200 response has been shown. While it is false, each time the page becomes
     * visible the first load is tried again.
     */
    boolean is_community_downlaoded = false ;

    public static Fragment_Communities newInstance(int index, String title) {
        Fragment_Communities fg_communiy = new Fragment_Communities();
        Bundle bdl = new Bundle();
        return fg_communiy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root_layout = inflater.inflate(R.layout.activity_communities, container, false);
        context = getActivity();
        // Kept for the install checks made in every list load.
        pm= context.getPackageManager();
        comm_recycl        = (RecyclerView) root_layout.findViewById(R.id.comm_list);
        comm_swiperefresh  = (SwipeRefreshLayout) root_layout.findViewById(R.id.commun_swip_refresh);
        comm_recycl.setLayoutManager(new LinearLayoutManager(context));
        tryagain_layout    =(RelativeLayout) root_layout.findViewById(R.id.tryagain_layout_comm);
        try_again_btn      =(Button) root_layout.findViewById(R.id.btn_try_again);
        bottom_sheet       = root_layout.findViewById(R.id.bottom_sheet);
        mBehavior          = BottomSheetBehavior.from(bottom_sheet);
        progressBar        =(ProgressBar)root_layout.findViewById(R.id.progress_bar_comm);



        try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing and the retry layout stays up.
                if (Helper_Class.isNetworkConnected(getActivity())) {
                    comm_swiperefresh.setRefreshing(true);
                    community();
                }

            }
        });


        comm_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads even after the first load succeeded; a new adapter then replaces the old
                // one.
                community();
            }
        });

        // A page made visible before its view existed loads now.
        if (getUserVisibleHint()) {
            // Calling the override again runs the normal first-load path, and since progressBar is
            // now set its null check passes.
            setUserVisibleHint(true);
        }
        return root_layout;
    }


    /**
     * Results arrive through a Retrofit callback, which runs on the main thread on Android, so
     * views are touched directly. The spinner on the refresh layout is turned on here and turned
     * off in both callbacks.
     */
    public void community() {
        comm_swiperefresh.setRefreshing(true);
        applicationclass.apiManager.Get_Communities(new Callback<Comm_List>() {
            @Override
            public void onResponse(Call<Comm_List> call, Response<Comm_List> response) {
                Log.e("responnse1=> ", "" + response.raw());
                Log.e("responnse2=> ", "" + response.raw().code());
                comm_swiperefresh.setRefreshing(false);
                // Checks the raw HTTP code, so any status other than 200 only stops the refresh
                // spinner and leaves the list and layouts as they were.
                if (response.raw().code() == 200) {
                    progressBar.setVisibility(View.INVISIBLE);
                    tryagain_layout.setVisibility(View.INVISIBLE);
                    comm_swiperefresh.setVisibility(View.VISIBLE);



                  // Tags each entry in place before the adapter sees it; both the adapter and the
                  // sheet branch on these status strings.
                  for(int i=0 ; i < response.body().getData().getCommunities().size() ; i++)
                  {
                      String url = response.body().getData().getCommunities().get(i).getPlay_store_url();
                      // Takes the link's id parameter as the package name, so
                      // "...details?id=com.example.app&hl=en" gives "com.example.app". A link
                      // without it counts as no link.
                      String applicationId = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("id");

                      if (!TextUtils.isEmpty(applicationId))
                      {

                          // Example: an id the package manager knows, such as com.example.app when
                          // it is present on the device, gives Installed.
                          boolean is_install = Helper_Class.isPackageInstalled(applicationId, pm);
                          if(is_install)
                          {
                              response.body().getData().getCommunities().get(i).setStatus_install("Installed") ;

                          }
                          else
                          {
                              response.body().getData().getCommunities().get(i).setStatus_install("Not Installed") ;
                          }
                      }
                      else
                      {
                          // An entry with an empty link, or a link that has no id parameter, lands
                          // here.
                          response.body().getData().getCommunities().get(i).setStatus_install("Link not Available") ;
                      }







                  }
                    // Stored before the adapter is attached, so any row click finds the same list
                    // the adapter shows.
                    response_comm = response ;
                    adapter_comm =new Adapter_Communities(context,response.body().getData().getCommunities());
                    adapter_comm.setClickListener(Fragment_Communities.this);
                    comm_recycl.setAdapter(adapter_comm);


                    // From here on, becoming visible no longer starts a load.
                    is_community_downlaoded = true ;


                }
            }

            @Override
            public void onFailure(Call<Comm_List> call, Throwable t) {
                Log.e("Failed=> ", "" + t.getMessage());
                Log.e("Failed=> ", "" + t.toString());
                comm_swiperefresh.setRefreshing(false);
                // A failed call hides the list and shows the retry layout; the progress bar is
                // hidden as well.
                tryagain_layout.setVisibility(View.VISIBLE);
                comm_swiperefresh.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Relies on the fragment being inside a pager that calls this method; the first load only
     * starts when the page becomes visible, or when its view is made if that comes later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // progressBar is null until onCreateView has run, so a visible hint before then only
        // records visibility; onCreateView replays it.
        if (isVisibleToUser && progressBar != null) {
            if(!is_community_downlaoded)
            {
                // With no network the list is hidden, so the retry button is the only way to start
                // a load from this state.
                if (Helper_Class.isNetworkConnected(getActivity())) {

                    progressBar.setVisibility(View.VISIBLE);
                    community();
                }
                else
                {

                    progressBar.setVisibility(View.INVISIBLE);
                    comm_swiperefresh.setVisibility(View.INVISIBLE);
                    tryagain_layout.setVisibility(View.VISIBLE);


                }
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Ignores taps while a sheet is open. The dismiss listener clears mBottomSheetDialog so
        // the next tap can open one.
        if(mBottomSheetDialog == null) {
            showBottomSheetDialog(position);
        }

    }


    /**
     * Builds a sheet for the entry at position from response_comm, with a close button, an app
     * button that opens the installed app or its store page, and a website button.
     */
    private void showBottomSheetDialog(final int position) {
        View view = getLayoutInflater().inflate(R.layout.sheet_floating, null);

        AppCompatButton open_app       = (AppCompatButton)view.findViewById(R.id.open_app);
        AppCompatButton open_webiste   = (AppCompatButton) view.findViewById(R.id.open_webiste);
        TextView name                  = (TextView)view.findViewById(R.id.name);
        TextView description_title     = (TextView) view.findViewById(R.id.description_title);

        name.setText(response_comm.body().getData().getCommunities().get(position).getName());
        description_title.setText(response_comm.body().getData().getCommunities().get(position).getDescription());

        view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Compares ignoring case, so the Installed tag set in community() matches.
        if(response_comm.body().getData().getCommunities().get(position).getStatus_install().equalsIgnoreCase("INSTALLED")) {

         open_app.setText("OPEN APP");

        }
        else
        {


            open_app.setText("OPEN PLAY STORE");
        }

        /*************************
               Action on Button
         ***********************/

        open_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = response_comm.body().getData().getCommunities().get(position).getPlay_store_url() ;
                // The same id parameter as in the list load.
                String applicationId = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("id");
                // A missing id shows a toast even when a link exists. When an id is found the link
                // was non-empty, so the url check below always passes.
                if (TextUtils.isEmpty(applicationId))
                {
                    Toast.makeText(getActivity(),"URL does not exist" ,Toast.LENGTH_SHORT).show();

                }else {

                    if (!TextUtils.isEmpty(url)) {
                        if (response_comm.body().getData().getCommunities().get(position).getStatus_install().equalsIgnoreCase("INSTALLED")) {


                            // The status comes from the last load, so the app may have been
                            // removed since; a null launch intent then does nothing.
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(applicationId);
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            }


                        } else {
                            // The store page is built from the id alone, so any other parameters
                            // in the original link are dropped.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)));


                        }


                    }

                }
            }
        });

        open_webiste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the url field, not the store link; an empty value makes the button do
                // nothing.
                String url = response_comm.body().getData().getCommunities().get(position).getUrl() ;
                if (!TextUtils.isEmpty(url))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        // The translucent status bar flag only exists from API 21, hence the check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ((View)view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.show();
        // Set after show(); it resets the field that onItemClick checks, however the sheet is
        // closed.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }



}
