/*
 * Runs the SMS-code step of sign-up inside the host activity's fragment flow. On view creation it
 * reads the user id, phone number and password from the host activity's intent, shows the number
 * and starts a 60-second countdown. A typed or auto-completed code is checked locally and sent to
 * the verification API; on success the same three values are written back to the intent and a
 * fresh SignUp3_Registeration replaces this fragment. When the countdown ends, a resend link opens
 * a dialog that can request another SMS or leave the step, and after two successful resends a skip
 * link appears instead. Auto-submit stays off until ResetCodeTask clears the field after a delay
 * and sets writeable.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp2_smsFragment extends Fragment {
    /**
     * The running 60-second countdown; start_count_Down replaces it, so callers cancel the old one
     * first.
     */
    CountDownTimer objCountDownTimer;
    LinearLayout layt_resend;
    TextView txt_timer, txt_skip, txt_title;
    TextInputEditText sMSEditText;
    TextInputLayout sms_TextInputLayout;
    Button btn_sigup;
    ProgressBar progressBar;
    /**
     * Held only to be passed on to the next step through the intent.
     */
    String password;
    /**
     * Shared instance handed out by getInstance; getNewInstance overwrites it.
     */
    private static SignUp2_smsFragment obj;

    /**
     * Creates the instance on first call and returns that same object until getNewInstance
     * replaces it.
     */
    public static SignUp2_smsFragment getInstance() {
        if (obj == null) {
            obj = new SignUp2_smsFragment();
        }
        return obj;
    }

    /**
     * Always builds a fresh fragment and makes it the one later getInstance calls return.
     */
    public static SignUp2_smsFragment getNewInstance() {
        obj = new SignUp2_smsFragment();
        return obj;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is set again when this step becomes visible after
        // another screen.
        ActivityLoginSignUpLatest.setHeader(getResources().getString(R.string.signUp2));
    }

    /**
     * Called from ResetCodeTask's background thread, so the work is posted to the UI thread.
     * Clearing the text before setting writeable keeps the clear from triggering auto-submit. If
     * the fragment is detached during the delay, getActivity() returns null and the resulting
     * exception is caught and printed.
     */
    public void resetPinCode() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sMSEditText.setText("");
                    writeable = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single required code length, used by both the auto-submit check and the button's
     * validation.
     */
    private int smsCodeLength = 4;

    /**
     * When true, entering a full-length code submits it without a tap.
     */
    private boolean autoSignUpOnTextComplete = true;

    Dialog alertDialog;
    /**
     * Stays false until ResetCodeTask finishes, so a full-length code typed in the first moments
     * is not auto-submitted.
     */
    private boolean writeable = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_latest_signup2_sms, container, false);

        txt_timer = (TextView) view.findViewById(R.id.txt_timer);
        layt_resend = (LinearLayout) view.findViewById(R.id.resent_linear);
        btn_sigup = (Button) view.findViewById(R.id.btnSignup_reg);

        sMSEditText = (TextInputEditText) view.findViewById(R.id.etsms);
        sms_TextInputLayout = (TextInputLayout) view.findViewById(R.id.text_sms);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_sign_up_sms);
        txt_skip = (TextView) view.findViewById(R.id.skip_txt);
        txt_title = (TextView) view.findViewById(R.id.sms_txt_);

        // Created here so show_dialog_exit has a dialog to reuse even if show_dialog was never
        // opened; show_dialog replaces it with a new one.
        alertDialog = new Dialog(getActivity());

        sMSEditText.setText("");
        // The field was just cleared synchronously; this task clears it again after 500 ms and
        // only then enables auto-submit.
        new ResetCodeTask().execute();
        // Must run before the next line, which reads phone_number.
        Get_Intent();
        txt_title.setText("Sms sent to " + phone_number);

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                open_next_step();
            }
        });

        sMSEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Example: with writeable true and "1234" typed, the length 4 equals
                // smsCodeLength, so the button is clicked and the code goes through the same
                // validation as a manual tap.
                if (writeable && autoSignUpOnTextComplete && sMSEditText.getText().toString().length() == smsCodeLength) {
                    btn_sigup.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sMSEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    btn_sigup.performClick();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        btn_sigup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because Verification_SMS_API reads str_code rather than taking a
                // parameter.
                str_code = sMSEditText.getText().toString();

                if (TextUtils.isEmpty(str_code)) {
                    sms_TextInputLayout.setError("Please write code");
                } else {
                    // Example: "12" is not empty but its length 2 differs from 4, so an error is
                    // shown and no request is sent; "1234" hides the button and sends the request.
                    if (str_code.length() != smsCodeLength) {
                        sms_TextInputLayout.setError("Code must be 4 characters");
                    } else {
                        hide_button();
                        Verification_SMS_API();
                    }
                }

            }
        });

        // A reused instance may still hold a timer from an earlier view; cancelling it first keeps
        // two timers from writing to txt_timer.
        if (objCountDownTimer != null) {
            synchronized (objCountDownTimer) {
                objCountDownTimer.cancel();
            }
        }

        start_count_Down();

        layt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();
            }
        });

        return view;
    }

    String str_code = "", user_id = "", phone_number = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Sends the code, phone number, user id and "1". The response body is turned back into JSON
     * text with Gson and parsed with JSONObject; an integer "code" of 1 moves to the next step,
     * and any other value shows "msg" as HTML and restores the button.
     */
    public void Verification_SMS_API() {
        applicationclass.apiManager.Register_SmsVerification(str_code, phone_number, user_id,"1", new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The callback can arrive after the fragment is detached; returning early avoids
                // touching views or making toasts without an activity.
                if (getActivity() == null) return;
                // A null body becomes the text "null", which JSONObject rejects, so that case ends
                // in the JSONException branch.
                String strData = "" + new Gson().toJson(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(strData);

                    int code = jsonObject.getInt("code");

                    if (code == 1) {

                        open_next_step();

                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), Html.fromHtml("" + msg), Toast.LENGTH_LONG).show();
                        show_button();

                    }

                } catch (JSONException e) {

                    Log.e("exception = >", "" + e);
                    show_button();
                    Toast.makeText(getActivity(), Html.fromHtml("" + e), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (getActivity() == null) return;
                show_button();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts successful resends; the edit button sets it back to 0 and the countdown's finish
     * compares it to 2.
     */
    int sms_count = 0;

    private void Resend_SMS_API() {

        // When offline, no request is made and the button stays as it is.
        if (!Helper_Class.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "Please connect with internet", Toast.LENGTH_LONG).show();
        } else {
            hide_button();
            applicationclass.apiManager.Register_ResendSMS(user_id,"1", new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (getActivity() == null) return;
                    String strData = "" + new Gson().toJson(response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(strData);

                        int code = jsonObject.getInt("code");
                        Log.e("SMS_response =  = >", "" + strData);
                        Log.e("SMS_Code =  = >", "" + code);

                        // On success the resend link is hidden and a new 60-second countdown
                        // starts, so the link reappears only when that countdown ends.
                        if (code == 1) {

                            sms_count = sms_count + 1;
                            Log.e("SMS COUNT = >", "" + sms_count);

                            txt_timer.setText("00:00");
                            layt_resend.setVisibility(View.INVISIBLE);

                            if (objCountDownTimer != null) {
                                synchronized (objCountDownTimer) {
                                    objCountDownTimer.cancel();
                                }
                            }

                            start_count_Down();

                            show_button();

                        } else {
                            // On a rejected resend the link is shown again at once so the user can
                            // retry.
                            txt_timer.setText("00:00");
                            layt_resend.setVisibility(View.VISIBLE);

                            show_button();


                            Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {

                        Log.e("exception = >", "" + e);
                        show_button();
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    show_button();
                }
            });
        }


    }

    /**
     * A new non-cancelable dialog is built on each call, so the user must choose one of its
     * buttons.
     */
    private void show_dialog() {
        alertDialog = new Dialog(getActivity());
        alertDialog.setContentView(R.layout.popup_change_number);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCancelable(false);

        ImageView alert_cross_button = (ImageView) alertDialog.findViewById(R.id.forget_cross_button);
        Button btn_resend = (Button) alertDialog.findViewById(R.id.btn_resend);
        final Button btn_edit = (Button) alertDialog.findViewById(R.id.btn_edit);
        alert_cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cross button takes the same path as edit.
                btn_edit.performClick();
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the count before leaving means a later return to this step starts
                // again with the resend link rather than skip.
                sms_count = 0;
                ActivityLoginSignUpLatest.popTopFragment(getActivity());
            }
        });


        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the request keeps the dialog from staying open while the
                // progress bar shows.
                alertDialog.dismiss();
                Resend_SMS_API();
            }
        });

        alertDialog.show();

    }

    /**
     * Together with show_button this keeps the sign-up button and the progress bar from being
     * visible at once; each request hides the button before sending and shows it again on error or
     * failure.
     */
    public void hide_button() {
        btn_sigup.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void show_button() {
        btn_sigup.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void start_count_Down() {

        // 60000 ms in total with a tick every 1000 ms. Example: at 45000 ms remaining the label
        // reads "00:45"; below ten seconds, 9000 ms gives "00:9", since there is no padding.
        objCountDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                txt_timer.setText("00:" + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                txt_timer.setText("00:00");

                // Example: after two successful resends the skip link appears; with a count of 0
                // or 1 the resend link appears.
                if (sms_count == 2) {

                    txt_skip.setVisibility(View.VISIBLE);

                } else {
                    layt_resend.setVisibility(View.VISIBLE);

                }

            }
        }.start();
    }

    /**
     * The next step receives these values as extras on the host activity's intent; skip uses the
     * same path, so skipping passes the same values on.
     */
    private void open_next_step() {
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_id", user_id);
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_phone", phone_number);
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_password", password);
        ActivityLoginSignUpLatest.changeFragment(SignUp3_Registeration.getNewInstance());
    }

    /**
     * Reads the extras written by the previous step; a missing extra leaves the field null.
     */
    public void Get_Intent() {
        user_id = ActivityLoginSignUpLatest.activity.getIntent().getStringExtra("intent_user_id");
        phone_number = ActivityLoginSignUpLatest.activity.getIntent().getStringExtra("intent_user_phone");
        password = ActivityLoginSignUpLatest.activity.getIntent().getStringExtra("intent_user_password");

    }

    /**
     * Always shows the exit dialog and returns false.
     */
    public Boolean onBackPressed() {
        show_dialog_exit();
        return false;
    }

    private void show_dialog_exit() {
        // Reuses the existing dialog and replaces its content, so any earlier popup's views are
        // dropped.
        alertDialog.setContentView(R.layout.popup_exit_app);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCancelable(false);

        Button yes = (Button) alertDialog.findViewById(R.id.btn_yes_exit);
        Button no = (Button) alertDialog.findViewById(R.id.btn_no_exit);
        ImageView crossButton = (ImageView) alertDialog.findViewById(R.id.forget_cross_button);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Showing is posted to the UI thread through the host activity.
        ActivityLoginSignUpLatest.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes removes this fragment through the host activity's static helper.
                ActivityLoginSignUpLatest.popTopFragment();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed and the countdown stopped with the view, so neither stays attached
        // to a window that is going away; a new view starts a new countdown.
        alertDialog.dismiss();
        // The timer is started in onCreateView, so each new view gets its own countdown.
        objCountDownTimer.cancel();

    }


    // Clears the code field after a short delay and then enables auto-submit.
    private class ResetCodeTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {
            try {
                // The 500 ms pause runs off the UI thread; if it is interrupted, the trace is
                // printed and the reset still happens.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            resetPinCode();
            return null;
        }
    }
}
