package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_SocioonWebview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils.BaseFragment;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

/**
 * Tab 1: the community site. Logged in, it shows the stored login link in a WebView (loaded again
 * after a new login, Helper_Class.Action "Login"); logged out, it offers the login screen.
 */
public class Fragment_Socioon extends BaseFragment {

    /**
     * Set when the login screen is opened from this tab; the login screen clears it on start.
     */
    public static boolean clickedLogin = false;

    private WebView webView;
    private LinearLayout loginLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_socioon, container, false);
        webView = (WebView) view.findViewById(R.id.socioon_webview);
        loginLayout = (LinearLayout) view.findViewById(R.id.socioon_login_layout);
        Button loginButton = (Button) view.findViewById(R.id.socioon_login_button);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the tab instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedLogin = true;
                Helper_Class.open_login_activity(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Helper_Class.is_login()) {
            loginLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            String link = Shared_Helper.getLoginLink();
            if (!TextUtils.isEmpty(link) && (webView.getUrl() == null || "Login".equals(Helper_Class.Action))) {
                Helper_Class.Action = "";
                webView.loadUrl(link);
            }
        } else {
            webView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }
}
