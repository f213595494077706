/*
 * A login screen that checks the login field as an email or phone number and the password as at
 * least 8 characters, then sends both through applicationclass.apiManager.Login_User and branches
 * on the api_status in the reply. On status 200 it stores the access token and user id, tags the
 * OneSignal user, and asks for READ_CONTACTS; only a grant finishes the host activity through
 * ActivityLoginSignUpLatest. hide_button and show_button swap the sign-in button and the progress
 * bar around each attempt, and lastRequestedEmail links the two text fields' focus handlers.
 * AutoLoginTask fills in credentials from intent extras and presses sign-in itself.
 * success_response and failer_response handle a separate JSON reply path keyed by a method_type
 * string.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Login_Data.Login_Data;
import selrato.gettechnology.com.uol.DataBinding.Login_Data.Login_Error;
import selrato.gettechnology.com.uol.DataBinding.Login_Data.Login_Pojo;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog.ForgetPasswordDialogFragment;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.LogingWebViewActivity;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {
    public static String tag = "LoginFragment";
    public static String name;
    public static String email;


    /**
     * A single shared instance. getInstance creates it only on first use, and makeNewInstance
     * replaces it, so later getInstance calls return the replacement.
     */
    private static LoginFragment obj = null;
    public static LoginFragment getInstance(){
        if (obj == null){
            obj = new LoginFragment();
        }
        return obj;
    }

    public static LoginFragment makeNewInstance(){
        obj = new LoginFragment();
        return obj;
    }


    TextView regiser, forgetPassword;
    public Button btnSignin;
    public TextInputEditText loginNameTextInputEditText;
    public TextInputEditText passWordTextInoutEditText;
    ProgressBar progress_login;
    Context context;
    TextInputLayout emiallt, passwrdlt;
    /**
     * Intent extra keys read by AutoLoginTask. autoLogin is reset to false once it has been used,
     * so one intent triggers at most one automatic sign-in.
     */
    public static final String autoLogin = "autoLogin";
    public static final String autoUserName = "autoUserName";
    public static final String autoPass = "autoPass";
    LoginButton fb_login;
    /**
     * The login text recorded when the login field first loses focus and again on every sign-in
     * request. The password field compares against it on focus and clears the password when the
     * login text has changed since.
     */
    String lastRequestedEmail = null;


    @Override
    public void onResume() {
        super.onResume();
        ActivityLoginSignUpLatest.setHeader(getResources().getString(R.string.welcome));
        enableUserPass();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_latest_login, container, false);
        regiser = (TextView) view.findViewById(R.id.btnRegister);
        forgetPassword = (TextView) view.findViewById(R.id.tvForget);

        loginNameTextInputEditText = view.findViewById(R.id.etLoginName);
        passWordTextInoutEditText = view.findViewById(R.id.etPassWord);

        // The extra web-login entry is made visible and wired only when the lowercased app name
        // does not contain "socioon"; otherwise the layout's own visibility stands.
        if (!getResources().getString(R.string.app_name).toLowerCase().contains("socioon")) {
            View socioOnLogin = view.findViewById(R.id.login_socioon);

            socioOnLogin.setVisibility(View.VISIBLE);
            socioOnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the web login screen, passing the page to load as the "url" extra.
                    Intent intent = new Intent(getActivity(), LogingWebViewActivity.class);
                    intent.putExtra("url", "https://www.community-hub.example/login?community_login=true");
                    startActivity(intent);
                }
            });
        }
        context = getActivity();
        btnSignin = (Button) view.findViewById(R.id.btnLogin);
        progress_login = (ProgressBar) view.findViewById(R.id.progress_bar_login);
        emiallt = (TextInputLayout) view.findViewById(R.id.email_lt);
        passwrdlt = (TextInputLayout) view.findViewById(R.id.pasword_lt);
        fb_login = (LoginButton) view.findViewById(R.id.facebook_btn);

        // Delegates to the register link, so both views open the same SignUp1_PhoneFragment.
        View goTOSignUp = view.findViewById(R.id.circle_mobile);
        goTOSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regiser.performClick();
            }
        });

        // The native Facebook button only shows a toast; the Facebook flow that actually runs goes
        // through circularFB and the web view.
        fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "clicked", Toast.LENGTH_SHORT).show();
            }
        });
        View goTOSignUpViaFacebook = view.findViewById(R.id.circularFB);
        goTOSignUpViaFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LogingWebViewActivity.class);
                intent.putExtra("url", "https://www.community-hub.example/hauth/window/Facebook");
                startActivity(intent);
            }
        });


        // Fetches the push player id only if none is cached yet; the sign-in handler repeats this
        // check before each request.
        if (TextUtils.isEmpty(Helper_Class.OneSingal_id))
            Helper_Class.OneSingal_id = Helper_Class.Get_player_id();
        // Replaces the current thread's StrictMode policy with one that permits everything, on API
        // levels above Gingerbread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        loginNameTextInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time focus leaves the field, the text is validated, but lastRequestedEmail
                // is recorded only while it is still null.
                if (!hasFocus) {
                    verifyEmail(getActivity(), loginNameTextInputEditText, emiallt);
                    if (lastRequestedEmail == null) {
                        if (loginNameTextInputEditText.getText().toString() == null) {
                            lastRequestedEmail = "";
                        } else {
                            lastRequestedEmail = loginNameTextInputEditText.getText().toString();
                        }
                    }
                }
            }
        });


        passWordTextInoutEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    verifyPassword();
                } else {
                    if (lastRequestedEmail != null && !lastRequestedEmail.equals(loginNameTextInputEditText.getText().toString())) {
                        passWordTextInoutEditText.setText("");
                    }
                }
            }
        });

        passWordTextInoutEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's Done action runs the same path as tapping sign-in. Returning
                // false leaves the event unconsumed, so default editor handling still happens.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    btnSignin.performClick();
                }
                return false;
            }
        });

        regiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this screen with the shared phone sign-up fragment instance.
                ActivityLoginSignUpLatest.changeFragment(SignUp1_PhoneFragment.getInstance());
            }
        });
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ForgetPasswordDialogFragment is a framework DialogFragment, so it is shown with
                // the activity's platform fragment manager rather than the support one.
                DialogFragment dialogFragment = new ForgetPasswordDialogFragment();
                dialogFragment.show(getActivity().getFragmentManager(), "ForgetDialog");
                
            }
        });


        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run before either result is used, so both fields show their errors
                // at once.
                boolean isEmailCorrect = verifyEmail(getActivity(), loginNameTextInputEditText, emiallt);
                boolean isPasswordCorrect = verifyPassword();
                if (isEmailCorrect) {
                    emiallt.setErrorEnabled(false);
                }

                if (isPasswordCorrect) {
                    passwrdlt.setErrorEnabled(false);
                }

                // The request goes out only when both fields pass; otherwise only a log line is
                // written and the field errors stay on screen.
                if (isEmailCorrect && isPasswordCorrect) {

                    Helper_Class.hideKeyboard(getActivity());
                    // Offline, no request is made: the button comes back and a snackbar asks the
                    // user to connect.
                    if (Helper_Class.isNetworkConnected(getActivity())) {
                        if (TextUtils.isEmpty(Helper_Class.OneSingal_id))
                            Helper_Class.OneSingal_id = Helper_Class.Get_player_id();

                        // From here the progress bar stays visible until a callback branch
                        // restores the button. The 200 branch does not restore it; it leaves the
                        // screen through the permission flow.
                        hide_button();
                        lastRequestedEmail = loginNameTextInputEditText.getText().toString();
                        // The login text is trimmed before sending but the password is sent as
                        // typed; the Facebook flag comes from Shared_Helper.
                        applicationclass.apiManager.Login_User(loginNameTextInputEditText.getText().toString().trim(), passWordTextInoutEditText.getText().toString(), Shared_Helper.getIsFaceBook(), new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // Returns early when the fragment has been detached before the
                                // reply arrived, since every branch below needs the activity.
                                if (getActivity() == null) return;
                                if (response.isSuccessful()) {
                                    Gson gson = new Gson();
                                    // The untyped body is serialised back to JSON with Gson so
                                    // that org.json can read api_status and Gson can map the same
                                    // string to the status-specific class.
                                    String responseString = "" + new Gson().toJson(response.body());
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        int api_status = jsonObject.getInt("api_status");
                                        // Success saves the email with FastSave, puts the password
                                        // in the host intent as "UserPassword", stores the access
                                        // token and user id, and tags OneSignal with userID before
                                        // the contacts permission check.
                                        if (api_status == 200) {
                                            Login_Data login_data = gson.fromJson(responseString, Login_Data.class);
                                            FastSave.getInstance().saveString("UserEmail", loginNameTextInputEditText.getText().toString().trim());
                                            getActivity().getIntent().putExtra("UserPassword", passWordTextInoutEditText.getText().toString());
                                            Shared_Helper.setAccessToken(login_data.getAccess_token());
                                            Shared_Helper.setUserID("" + login_data.getUser_id());
                                            Log.e("UserId==>: ", "" + login_data.getUser_id());
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("userID", "" + login_data.getUser_id());
                                            OneSignal.sendTags(jsonObject1);
                                            TedPermission.with(getActivity())
                                                    .setPermissionListener(permissionlistener_read_contacts)
                                                    .setDeniedMessage("If you reject permission,you can not use   Login.this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                                                    .setPermissions(Manifest.permission.READ_CONTACTS)
                                                    .check();
                                        } else if (api_status == 400) {
                                            // On status 400 the server's error text is shown and
                                            // the button and fields are restored by hand; unlike
                                            // show_button, this does not touch the register link's
                                            // visibility.
                                            Login_Error login_error = gson.fromJson(jsonObject.toString(), Login_Error.class);
                                            Toast.makeText(getActivity(), "" + login_error.getErrors().getError_text(), Toast.LENGTH_LONG).show();
                                            progress_login.setVisibility(View.INVISIBLE);
                                            btnSignin.setVisibility(View.VISIBLE);
                                            enableUserPass();
                                        } else {
                                            // Any other status restores the form without showing a
                                            // message.
                                            show_button();
                                        }

                                    } catch (JSONException e) {
                                        // Reached when the re-serialised body has no api_status or
                                        // is not a JSON object. A body whose string form starts
                                        // with "okhttp3" gets the no-internet message; anything
                                        // else is shown as HTML text.
                                        if (String.valueOf(response.body()).startsWith("okhttp3")) {
                                            Toast.makeText(getActivity(), "" + getResources().getString(R.string.noInternetAvailable), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "" + Html.fromHtml(responseString), Toast.LENGTH_SHORT).show();
                                        }

                                        show_button();
                                    }


                                } else {
                                    // A non-2xx reply shows the raw error body from errorText.
                                    show_button();
                                    Toast.makeText(context, "" + errorText(response), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, java.lang.Throwable t) {
                                // A transport failure also checks for detachment first, then
                                // restores the form and asks the user to retry.
                                if (getActivity() == null) return;
                                show_button();
                                ActivityLoginSignUpLatest.snack_bar("Please try again");

                            }
                        });

                    } else {
                        show_button();
                        ActivityLoginSignUpLatest.snack_bar("Please connect device with internet");
                    }

                } else {
                    Log.e(applicationclass.TAG, "invalid email or password.");
                }
            }
        });
        // An "EXIT" extra on the host intent makes the screen finish straight away through the
        // activity's dashboard exit.
        if (getActivity().getIntent().getBooleanExtra("EXIT", false)) {
            ActivityLoginSignUpLatest.finishActivityToMoveDashBack();
        }

        // Started on every view creation; it does nothing unless the intent carries autoLogin set
        // to true.
        new AutoLoginTask().execute();
        return view;
    }

    /**
     * A denial re-runs the request with this same listener, so the user is asked again after every
     * denial and login completes only on a grant.
     */
    PermissionListener permissionlistener_read_contacts = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            ActivityLoginSignUpLatest.finishActivityToMoveDashBack();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            TedPermission.with(getActivity())
                    .setPermissionListener(permissionlistener_read_contacts)
                    .setDeniedMessage("If you reject permission,you can not use this service. Please Allow it.")
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check();
        }
    };

    /**
     * Posts to the UI thread because AutoLoginTask calls this from its background thread. It needs
     * getActivity() to be non-null.
     */
    private void enableUserPass() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginNameTextInputEditText.setClickable(true);
                passWordTextInoutEditText.setClickable(true);
                loginNameTextInputEditText.setFocusableInTouchMode(true);
                passWordTextInoutEditText.setFocusableInTouchMode(true);
            }
        });

    }

    /**
     * Accepts text that passes either the email check or the phone check, compared after trimming.
     * The boolean is computed on the calling thread, while the error display is posted to the UI
     * thread, so it can be called from any thread. Example: empty text posts "Please type your
     * email" and returns false.
     */
    public static Boolean verifyEmail(final Activity activity, TextInputEditText textInputEditText, final TextInputLayout emialTextInputLayout) {
        if (textInputEditText.getText().length() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emialTextInputLayout.setErrorEnabled(true);
                    emialTextInputLayout.setError("Please type your email");
                }
            });

            return false;
        } else if (!Helper_Class.isValidEmail(textInputEditText.getText().toString().trim())
                && !(Helper_Class.isValidPhone(textInputEditText.getText().toString().trim()))) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emialTextInputLayout.setErrorEnabled(true);
                    emialTextInputLayout.setError("Email/phone is not valid");
                }
            });

            return false;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emialTextInputLayout.setErrorEnabled(false);
                }
            });
        }
        return true;

    }

    /**
     * Lengths map as follows: 0 gives the typePassword error, 1 to 7 gives passwordWrongLength,
     * and 8 or more clears the error and returns true. Example: "abc1234" has 7 characters and
     * fails.
     */
    private Boolean verifyPassword() {

        if (passWordTextInoutEditText.getText().length() == 0) {
            passwrdlt.setErrorEnabled(true);
            passwrdlt.setError(getResources().getString(R.string.typePassword));
            return false;
        } else if (passWordTextInoutEditText.getText().length() >= 0 && passWordTextInoutEditText.getText().length() < 8) {
            passwrdlt.setErrorEnabled(true);
            passwrdlt.setError(getResources().getString(R.string.passwordWrongLength));
            return false;
        } else {
            passwrdlt.setErrorEnabled(false);
        }
        return true;


    }

    /**
     * Always returns true, whatever the screen's state.
     */
    public Boolean onBackPressed() {
        return true;
    }


    /**
     * Undoes hide_button, also shows the register link, and re-enables the text fields.
     */
    private void show_button() {
        enableUserPass();
        progress_login.setVisibility(View.INVISIBLE);
        btnSignin.setVisibility(View.VISIBLE);
        regiser.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the error body as a string; if reading fails, the exception's own text is returned
     * instead, so the caller always gets something to show.
     */
    private static String errorText(Response<Object> response) {
        try {
            return response.errorBody().string();
        } catch (java.io.IOException e) {
            return "" + e;
        }
    }

    /**
     * Swaps the button for the progress bar but leaves the register link and fields as they are.
     */
    private void hide_button() {
        progress_login.setVisibility(View.VISIBLE);
        btnSignin.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles a reply only when method_type is "login", ignoring case; other types are ignored. A
     * "code" of 1 stores the Login_Pojo, token_key and full name, then branches on the
     * registration flag and the "active" flag. Any other code shows the "errors" string and
     * restores the form.
     */
    public void success_response(JSONObject responce, String method_type) {
        Login_Pojo pojo = null;

        Gson gson = new Gson();
        if (method_type.equalsIgnoreCase("login")) {
            try {
                int api_status = responce.getInt("code");
                if (api_status == 1) {
                    try {
                        pojo = gson.fromJson(responce.toString(), Login_Pojo.class);
                        Shared_Helper.Save_Login_Data(pojo);
                        JSONObject jsonObject_userInfo = responce.getJSONObject("userinfo");
                        String UserId = jsonObject_userInfo.getString("id");
                        String First_name = jsonObject_userInfo.getString("first_name");
                        String Last_name = jsonObject_userInfo.getString("last_name");
                        Shared_Helper.Save_TokenID(responce.getString("token_key"));
                        Shared_Helper.Save_userName(First_name + " " + Last_name);
                        Log.e("User Id: ", "" + UserId);
                        String registration_step = jsonObject_userInfo.getString("is_registration_submission_complete");
                        //fill 0 registration step 3
                        if (registration_step.equalsIgnoreCase("0")) {
                            // A registration flag of "0" sends the user to the third registration
                            // step instead of logging in.
                            open_regitration_step3(UserId, passWordTextInoutEditText.getText().toString());
                        } else {
                            String is_block = jsonObject_userInfo.getString("active");
                            if (is_block.equalsIgnoreCase("0")) {
                                // A blocked account gets only a snackbar here; the progress bar is
                                // not swapped back.
                                ActivityLoginSignUpLatest.snack_bar("You are blocked! Please contact Community Hub Team");
                            } else {
                                // On this path the access token slot holds the user id from
                                // userinfo, and the rest mirrors the 200 branch of the sign-in
                                // request.
                                Shared_Helper.setAccessToken(UserId);
                                FastSave.getInstance().saveString("UserEmail", loginNameTextInputEditText.getText().toString().trim());
                                getActivity().getIntent().putExtra("UserPassword", passWordTextInoutEditText.getText().toString());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("userID", "" + UserId);
                                OneSignal.sendTags(jsonObject);
                                Log.e("here", "here");
                                TedPermission.with(getActivity()).setPermissionListener(permissionlistener_read_contacts).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(Manifest.permission.READ_CONTACTS).check();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("login exception==>", "" + e);
                        show_button();
                        Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActivityLoginSignUpLatest.snack_bar("" + responce.getString("errors"));
                    //----------------invalid login-----------------------------------------
                    show_button();
                }
            } catch (JSONException e) {
                Log.e("login exce2 ", "" + e);
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
                show_button();
            }
        }

    }

    /**
     * Clears both fields and restores the button, then puts the user id, password and "Login"
     * origin into the host activity's intent extras before switching to a fresh
     * SignUp3_Registeration.
     */
    private void open_regitration_step3(String userId, String passWord) {
        loginNameTextInputEditText.setText("");
        passWordTextInoutEditText.setText("");
        show_button();
        getActivity().getIntent().putExtra("intent_user_id", userId);
        getActivity().getIntent().putExtra("intent_user_password", passWord);
        getActivity().getIntent().putExtra("intent_activity", "Login");
        ActivityLoginSignUpLatest.changeFragment(SignUp3_Registeration.getNewInstance());

    }


    /**
     * Always shows a retry snackbar. It then restores the login button for "login", or the
     * forgot-password dialog controls for "forgotpass".
     */
    public void failer_response(VolleyError responce, String method_type) {
        ActivityLoginSignUpLatest.snack_bar("Please try again");
        if (method_type.equalsIgnoreCase("login")) {
            show_button();
        } else if (method_type.equalsIgnoreCase("forgotpass")) {
            progressBar_forget.setVisibility(View.INVISIBLE);
            btnOKey.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forgot-password dialog widgets that failer_response's "forgotpass" branch makes visible
     * again.
     */
    Dialog alertDialog;
    Button btnOKey, btnCancel;
    EditText etFMail;
    ProgressBar progressBar_forget;
    RelativeLayout dialog_sucess, dialog_main;
    Button btn_dialog_sucess;


    // Fills in the credentials passed with the intent and signs in automatically.
    private class AutoLoginTask extends AsyncTask<String, Void, String> {

        /**
         * Runs off the UI thread and touches views only through runOnUiThread; the return value is
         * always null.
         */
        @Override
        protected String doInBackground(String... strings) {

            try {
                // Waits 500 ms on the background thread before reading the intent.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Stops when the fragment is no longer attached by the time the delay ends.
            if (getActivity() == null) return null;
            try {
                if (getActivity().getIntent().getBooleanExtra(autoLogin, false)) {
                    // The flag is cleared before the fields are filled, so a later view creation
                    // with the same intent does not sign in again.
                    getActivity().getIntent().putExtra(autoLogin, false);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loginNameTextInputEditText.setText(getActivity().getIntent().getStringExtra(autoUserName));
                            passWordTextInoutEditText.setText(getActivity().getIntent().getStringExtra(autoPass));
                            // The fields stay locked until enableUserPass runs, from onResume,
                            // show_button or the exception path below.
                            loginNameTextInputEditText.setFocusable(false);
                            loginNameTextInputEditText.setClickable(false);
                            passWordTextInoutEditText.setFocusable(false);
                            passWordTextInoutEditText.setClickable(false);
                            // Runs the same validation and request as a manual tap, so bad stored
                            // credentials produce the usual field errors.
                            btnSignin.performClick();
                        }
                    });
                }
            } catch (Exception e) {
                // On any exception the fields are unlocked again so the user can type.
                enableUserPass();
                e.printStackTrace();
            }
            return null;
        }
    }
}
