/*
 * Bridges JavaScript in a WebView to the login screen. One method opens the timeline app or its
 * store page. The other takes a login result as JSON and, for accounts with completed
 * registration, either reports a block or saves the session and hands the credentials to the login
 * screen.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;

import selrato.gettechnology.com.uol.DataBinding.Login_Data.Login_Pojo;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

public class JavaScriptInterface {

    private Activity activity;
    PermissionListener permissionlistener_read_contacts;

    public JavaScriptInterface(Activity activity) {
        this.activity=activity;
    }
    @JavascriptInterface
    public void open_socioon_timeline() {
       // Bridge calls arrive off the main thread, so the work is posted to the UI thread.
       activity.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               Shared_Helper.open_socioon_or_playStore(activity);

           }
       });
    }
    @JavascriptInterface
    public void login_now(String json) {
        Login_Pojo login_Pojo = new Gson().fromJson(json,Login_Pojo.class);
        // When registration submission is "0" the call does nothing; an active flag of "0" marks a
        // blocked account.
        if(!login_Pojo.getUserinfo().getIs_registration_submission_complete().equalsIgnoreCase("0")) {
            if (login_Pojo.getUserinfo().getActive().equalsIgnoreCase("0")) {
                ActivityLoginSignUpLatest.snack_bar("You are blocked! Please contact SocioOn Team");
                return;
            } else {
                Shared_Helper.Save_Login_Data(login_Pojo);
                Shared_Helper.Save_TokenID(login_Pojo.getToken_key());
                Shared_Helper.setIsFaceBook(true);
                activity.finish();
                ActivityLoginSignUpLatest.autoFillLogin(login_Pojo.getUserinfo().getEmail(), login_Pojo.getUserinfo().getUser_password(),
                        login_Pojo.getUserinfo().getPassword());
            }
        }
    }
}
