/*
 * Shows the forgot-password SMS step as a dialog: it reads the account identity from the host
 * activity's intent, starts a 60-second countdown and sends the typed code for verification.
 * Typing the full code or pressing Done triggers the same submit handler as the button. While a
 * request is in flight, hide_button swaps the button for a progress bar and show_button restores
 * it. When the countdown ends a resend link appears, which restarts the timer and asks the server
 * for a new code. On successful verification the user id goes onto the activity intent and the
 * activity opens the change-password dialog.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.FrogotPassword.Forgot_password_Pojo;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordSmsDialogFragment extends DialogFragment {
    /**
     * Cached dialog returned by getInstance; onDestroyView clears it so that the next call builds
     * a fresh fragment.
     */
    private static ForgetPasswordSmsDialogFragment instance = null;
    RelativeLayout timer_layout;
    TextInputLayout input_sms;
    TextInputEditText edit_sms;
    Button btn_submit;
    ProgressBar progressBar;
    Forgot_password_Pojo forg_data;
    TextView forg_textview;
    TextView welcome_Txt;
    TextView txt_timer;
    LinearLayout resend_linear;
    TextInputLayout email_layout;
    LinearLayout llTimer;
    CountDownTimer countDownTimer;
    /**
     * Number of characters that makes onTextChanged submit on its own; with 8, the eighth typed or
     * pasted character fires the submit button.
     */
    private int smsCodeLength = 8;
    private boolean autoSignUpOnTextComplete = true;

    ImageView cross_button;

    /**
     * Returns the cached fragment and creates it on first use; repeated calls give the same object
     * until its view is destroyed.
     */
    public static ForgetPasswordSmsDialogFragment getInstance() {
        if (instance == null) {
            instance = new ForgetPasswordSmsDialogFragment();
        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean notAlertDialog = false;
        if (getArguments() != null)
            notAlertDialog = getArguments().getBoolean("notAlertDialog");
        // With notAlertDialog set in the arguments, a plain platform dialog is returned and none
        // of the views, listeners or the timer below are set up; every other case, including
        // missing arguments, builds the custom alert.
        if (notAlertDialog) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(
                    R.layout.fragment_latest_signup2_sms, null);
            timer_layout = (RelativeLayout) view.findViewById(R.id.timer_layout);
            input_sms = view.findViewById(R.id.text_sms);
            edit_sms = view.findViewById(R.id.etsms);
            btn_submit = view.findViewById(R.id.btnSignup_reg);
            progressBar = view.findViewById(R.id.progress_bar_sign_up_sms);
            forg_textview = view.findViewById(R.id.sms_txt_);
            welcome_Txt = view.findViewById(R.id.text_weclome);
            txt_timer = view.findViewById(R.id.txt_timer);
            resend_linear = view.findViewById(R.id.resent_linear);
            llTimer = view.findViewById(R.id.llTimer);
            cross_button = view.findViewById(R.id.cross_button);
            cross_button.setVisibility(View.VISIBLE);
            cross_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Plain text input, so the code field accepts letters as well as digits.
            edit_sms.setInputType(InputType.TYPE_CLASS_TEXT);
            btn_submit.setText("        SUBMIT      ");
            edit_sms.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Submit automatically once the full code has been typed
                    if (autoSignUpOnTextComplete) {
                        // The whole field is measured rather than the single change, so pasting
                        // all eight characters at once also submits.
                        if (edit_sms.getText().toString().length() == smsCodeLength) {
                            btn_submit.performClick();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edit_sms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        btn_submit.performClick();
                    }
                    // Returning false leaves the Done action to the default editor handling as
                    // well, such as closing the keyboard.
                    return false;
                }
            });
            // forg_data must be loaded from the activity intent's "Object" extra before the next
            // line reads its identity.
            get_intent();
            forg_textview.setText("SMS sent to " + forg_data.getIdentity());
            // Cancels a timer left from an earlier creation so that only one countdown writes to
            // txt_timer.
            if (countDownTimer != null) {
                synchronized (countDownTimer) {
                    countDownTimer.cancel();
                }
            }
            start_count_Down();
            resend_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a connection the tap does nothing and the resend link stays visible.
                    if (Helper_Class.isNetworkConnected(getActivity())) {
                        resend_sms();
                    }

                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code is trimmed, so a code of only spaces counts as empty and shows the
                    // field error instead of calling the server.
                    final String sms_code = edit_sms.getText().toString().trim();
                    if (!TextUtils.isEmpty(sms_code)) {
                        Helper_Class.hideKeyboard(getActivity());
                        hide_button();
                        // Sends the identity, the code and a fixed "1" flag; the button stays
                        // hidden until the callback calls show_button.
                        applicationclass.apiManager.
                                Forgot_Password_SMS_Verification(forg_data.getIdentity(), sms_code, "1", new Callback<Object>() {
                                    @Override
                                    public void onResponse(Call<Object> call, Response<Object> response) {
                                        // The fragment may be detached by the time the response
                                        // arrives; in that case nothing is touched.
                                        if (getActivity() == null) return;
                                        // The untyped body is serialized back to JSON so that
                                        // org.json can read the code field; a null body becomes
                                        // "null", which fails to parse as an object and lands in
                                        // the catch.
                                        String rep_data = "" + new Gson().toJson(response.body());
                                        try {
                                            JSONObject jsonObject = new JSONObject(rep_data);
                                            int code = jsonObject.getInt("code");
                                            Log.e("SMS_response==>", rep_data + "");
                                            if (code == 1) {
                                                String user_id=jsonObject.getJSONObject("user_data").getString("id");
                                                // The id and the identity object are stored on the
                                                // host activity's intent, so they outlive this
                                                // dialog after dismiss.
                                                Intent i=getActivity().getIntent();
                                                i.putExtra("Object",forg_data);
                                                i.putExtra("user_id",user_id);
                                                ActivityLoginSignUpLatest.showForgetPasswordChangeFragmentDialog();
                                                dismiss();
                                            } else {
                                                // The server message may contain HTML markup, so it
                                                // is rendered from HTML before the toast shows it.
                                                String msg = jsonObject.getString("msg");
                                                Toast.makeText(getActivity(), Html.fromHtml(msg + ""), Toast.LENGTH_SHORT).show();
                                            }
                                            show_button();
                                        } catch (JSONException e) {
                                            Log.e("exception=>", e + "");
                                            show_button();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Object> call, Throwable t) {

                                        show_button();
                                    }
                                });
                    } else {
                        input_sms.setError("Please enter code here");
                    }
                }
            });
            builder.setView(view);
            return builder.create();
        }
    }

    private void show_button() {
        progressBar.setVisibility(View.INVISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
    }

    private void hide_button() {
        progressBar.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
    }

    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }

    private void get_intent() {
        // Reads the serialized identity object the activity was started with; the result is null
        // if the extra is absent.
        forg_data = (Forgot_password_Pojo) getActivity().getIntent().getSerializableExtra("Object");
    }

    private void start_count_Down() {
        // Runs for 60 seconds in 1-second ticks; each tick shows whole seconds left by integer
        // division, so 42,700 ms prints 00:42.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                txt_timer.setText("00:" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txt_timer.setText("00:00");
                // Resend becomes available only after the countdown runs out.
                resend_linear.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void resend_sms() {
        // Restarts the countdown before the request, and the next lines hide the link, so resend
        // can't be tapped again for another 60 seconds.
        if (countDownTimer != null) {
            synchronized (countDownTimer) {
                countDownTimer.cancel();
            }
        }
        start_count_Down();
        resend_linear.setVisibility(View.INVISIBLE);
        hide_button();

        // Asks the server to send a new code to the same identity; when code is not 1, the server
        // message is shown, and the button is restored on every outcome.
        applicationclass.apiManager.Forgot_Password(forg_data.getIdentity(), new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (getActivity() == null) return;
                        String rep_data = "" + new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(rep_data);
                            int code = jsonObject.getInt("code");
                            Log.e("SMS_response==>", rep_data + "");
                            if (code == 1) {
                                Forgot_password_Pojo forg_data = new Gson().fromJson(rep_data, Forgot_password_Pojo.class);
                                if (forg_data != null) {
                                    forg_data.getType().equalsIgnoreCase("phone");
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(getActivity(), Html.fromHtml(msg + ""), Toast.LENGTH_SHORT).show();
                            }
                            show_button();
                        } catch (JSONException e) {
                            Log.e("exception=>", e + "");
                            show_button();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {

                        show_button();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("API123", "onCreate");
        boolean fullScreen = false;
        if (getArguments() != null)
            fullScreen = getArguments().getBoolean("fullScreen");
        if (fullScreen) {
            // The style must be set here, before onCreateDialog builds the dialog, for the
            // full-screen theme to apply.
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to views that are gone; the cached instance is cleared only if
        // it is this fragment, so a newer one survives.
        if (countDownTimer != null) countDownTimer.cancel();
        if (instance == this) instance = null;
    }
}
