package selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web login page given in the "url" extra. The page hands the signed-in account back
 * through JavaScriptInterface (as "Android"), which finishes this activity and signs in on the
 * login screen.
 */
public class LogingWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        // Keeps the login redirects in this view, where the interface is registered.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
