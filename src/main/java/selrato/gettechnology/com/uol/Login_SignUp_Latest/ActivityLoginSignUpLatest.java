/*
 * Hosts the login and sign-up flow as fragments swapped in one container. It also exposes static
 * helpers that fragments and dialogs call to navigate, show messages, open password-reset dialogs
 * and leave for HorizontalNtbActivity. The static activity, header and coordinator fields are
 * assigned in onCreate, so every helper depends on onCreate having run and acts on the most
 * recently created instance. LoginFragment is the first back-stack entry. On Back, sign-up
 * fragments decide whether to pop, and the activity finishes once at most one back-stack entry is
 * left.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.List;

import selrato.gettechnology.com.uol.Application.inclineActivity;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_SocioonWebview.Fragment_Socioon;
import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog.AlreadyDialogFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog.ForgetPasswordChangeDialogFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog.ForgetPasswordDialogFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog.ForgetPasswordSmsDialogFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.LoginFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.SignUp1_PhoneFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.SignUp2_smsFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.SignUp3_Registeration;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

public class ActivityLoginSignUpLatest extends AppCompatActivity {

    /**
     * Static and assigned in onCreate; setHeader works only after that.
     */
    private static TextView text_weclome;  // header text
    /**
     * The instance the static helpers act on; it is reassigned on every onCreate.
     */
    public static FragmentActivity activity;
    private static CoordinatorLayout coordinatorLayout;
    public static void setHeader(String header) {
        text_weclome.setText(header);
    }

    // Tag For Fragments
    private static final String tag_fragment_login = "Fragment_Login";
    private static final String tag_fragment_Register_Phone = "Fragment_Register1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inclineActivity.Companion.navigationbarColor(this);

        setContentView(R.layout.activity_latest_signing);
        activity = this;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cordinatorLayout);

        text_weclome = (TextView)findViewById(R.id.text_weclome);


        // Runs only on first creation; after recreation the fragment manager restores the login
        // fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container,LoginFragment.makeNewInstance());
            // This entry makes the back-stack count 1, which is why onBackPressed and
            // popTopFragment compare against more than one.
            transaction.addToBackStack(LoginFragment.tag);
            transaction.commit();

        }

        // On any API above Gingerbread, StrictMode on this (main) thread permits every operation,
        // so disk or network work here is not flagged.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Resets a flag owned by Fragment_Socioon each time this screen is created.
        Fragment_Socioon.clickedLogin = false;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is not called, so results reach fragments only through this loop; every fragment
        // gets every result and has to filter by requestCode.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment f:fragments){
            f.onActivityResult(requestCode,resultCode,data);
        }
    }


    @Override
    public void onBackPressed() {
        // With more than one entry the top fragment decides; with one or none the activity just
        // finishes.
        if(getSupportFragmentManager().getBackStackEntryCount()>1)
        {
            // Treats the last fragment in the manager's list as the one on screen.
            Fragment f = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size()-1);
            if (f instanceof SignUp2_smsFragment) {
                SignUp2_smsFragment fragment = (SignUp2_smsFragment)f;
                // Each sign-up fragment returns true from its onBackPressed to allow the pop, or
                // false to handle Back itself.
                if(fragment.onBackPressed())
                    getSupportFragmentManager().popBackStack();
            }else if(f instanceof SignUp1_PhoneFragment)
            {
                SignUp1_PhoneFragment fragment = (SignUp1_PhoneFragment)f;
                if(fragment.onBackPressed())
                    getSupportFragmentManager().popBackStack();
            }else if(f instanceof SignUp3_Registeration)
            {
                SignUp3_Registeration fragment = (SignUp3_Registeration)f;
                if(fragment.onBackPressed())
                    getSupportFragmentManager().popBackStack();
            }else if (f instanceof LoginFragment) {
                // With login on top, the activity finishes only when the manager holds exactly one
                // fragment; otherwise Back does nothing.
                if (activity.getSupportFragmentManager().getFragments().size() == 1) {
                    finish();
                }
            }



        }else
            finish();

    }


    /**
     * Builds the login link from the stored e-mail and the password the login left on this
     * screen's intent (kept in memory, never stored), falling back to "No" for any missing value.
     * It then clears the task so Back cannot return to login.
     */
    public static void finishActivityToMoveDashBack() {
        String email = FastSave.getInstance().getString("UserEmail","No");
        String pass = activity.getIntent().hasExtra("UserPassword") ? activity.getIntent().getStringExtra("UserPassword") : "No";
        String login_Link = Helper_Class.Generate_Login_link(email,pass);
        Shared_Helper.setLoginLink(login_Link);
        // These static flags are set before the start call, so they already hold their values when
        // the next activity is created.
        Helper_Class.isFromLogin = true;
        Helper_Class.Action = "Login";
        Intent intent = new Intent(activity, HorizontalNtbActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Credentials go onto this activity's own intent as extras, so any code reading getIntent()
     * sees them until they are overwritten. The LoginFragment instance is then swapped in through
     * the back stack.
     */
    public static void finishActivityToMoveDashBackAutoLogin(String userName, String userPass) {
        activity.getIntent().putExtra("autoLogin", true);
        activity.getIntent().putExtra("autoUserName", userName);
        activity.getIntent().putExtra("autoPass", userPass);

        changeFragment(LoginFragment.getInstance());

    }


    /**
     * Runs on the UI thread, so it can be called from background callbacks. It fills the login
     * fields, using the encrypted password when Shared_Helper reports a Facebook login, then
     * presses sign-in. The views of LoginFragment.getInstance() must already exist.
     */
    public static void autoFillLogin(final String userName, final String userPass, final String encriptedPassword) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginFragment loginFragment = LoginFragment.getInstance();
                loginFragment.loginNameTextInputEditText.setText(userName);
                if(Shared_Helper.getIsFaceBook()) {
                    loginFragment.passWordTextInoutEditText.setText(encriptedPassword);
                }else {
                    loginFragment.passWordTextInoutEditText.setText(userPass);
                }
                loginFragment.btnSignin.performClick();
            }
        });


    }

    /**
     * Sets the extra only for the phone sign-up fragment; nothing here clears it.
     */
    private static void resetPhoneView(Fragment fragment){
        if(fragment instanceof SignUp1_PhoneFragment){
            activity.getIntent().putExtra("ResetPhoneNumberView", true);
        }

    }

    /**
     * Hides the keyboard, flags a phone-view reset, replaces the container and pushes an entry
     * named "fragment", so Back returns to the previous screen.
     */
    public static void changeFragment(FragmentActivity context, Fragment fragment) {
        Helper_Class.hideKeyboard(context);
        resetPhoneView(fragment);
        context.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("fragment")
                .commit();
    }



    /**
     * Same as the overload above, but acts on the static activity.
     */
    public static void changeFragment(Fragment fragment) {
        Helper_Class.hideKeyboard(activity);
        resetPhoneView(fragment);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("fragment")
                .commit();

    }





    /**
     * Queues one pop per fragment the manager holds when called, for example 3 fragments give 3
     * pops, which can take the login entry off too. The pops are asynchronous.
     */
    public static void changeFragmentBackStack(Fragment fragment) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper_Class.hideKeyboard(activity);
            }
        });
        int numberOfFragments = activity.getSupportFragmentManager().getFragments().size();
        for(int i=numberOfFragments;i>0;i--)
        {
            activity.getSupportFragmentManager().popBackStack();
        }

    }


    /**
     * Always leaves at least one entry, so the login screen stays in place.
     */
    public static void popTopFragment(){
        if(activity.getSupportFragmentManager().getBackStackEntryCount()>1) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    public static void popTopFragment(FragmentActivity context){
        if(context.getSupportFragmentManager().getBackStackEntryCount()>1) {
            context.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The message is parsed as HTML, so markup such as <b> is rendered.
     */
    public static void toast(FragmentActivity context, String message){
        Toast.makeText(context, Html.fromHtml(message),Toast.LENGTH_SHORT).show();
    }
    public static void snack_bar(String message){
        // Needs coordinatorLayout from onCreate; the snackbar also renders HTML and stays up for
        // LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, Html.fromHtml(message), Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    /**
     * Password dialogs use the framework FragmentManager, not the support one, and are
     * non-cancelable, so Back or an outside touch does not dismiss them.
     */
    public static void showForgetPasswordChangeFragmentDialog() {

        ForgetPasswordChangeDialogFragment f = ForgetPasswordChangeDialogFragment.getInstance();
        f.setCancelable(false);
        f.show(activity.getFragmentManager(),"forgetPasswordChange");
    }
    public static void showForgetPasswordSmsFragmentDialog() {

        ForgetPasswordSmsDialogFragment f = ForgetPasswordSmsDialogFragment.getInstance();
        f.setCancelable(false);
        f.show(activity.getFragmentManager(),"forgetPasswordSMS");
    }

    public static void showForgetPasswordDialog() {
        ForgetPasswordDialogFragment f = ForgetPasswordDialogFragment.getInstance();
        f.setCancelable(false);
        f.show(activity.getFragmentManager(),"forgetPassword");
    }

    /**
     * Unlike the password dialogs, this one keeps the default cancelable setting.
     */
    public static void showAlreadyExist(String message) {
        AlreadyDialogFragment dialog = AlreadyDialogFragment.getInstance(message);
        dialog.show(activity.getFragmentManager(),"showAlreadyExist");
    }


}
