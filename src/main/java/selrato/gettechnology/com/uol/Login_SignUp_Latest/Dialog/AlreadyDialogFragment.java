/*
 * Shows a popup telling the user their number already exists, and offers three ways out: close it,
 * go to the login screen, or open the forgot-password dialog. The message is HTML text passed to
 * getInstance and kept in a static field until onCreateDialog renders it. So getInstance(title)
 * must be called before the dialog is built. Two optional boolean arguments change the result:
 * "notAlertDialog" returns the platform's default dialog instead of this layout, and "fullScreen"
 * applies a full-screen theme in onCreate.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.LoginFragment;
import selrato.gettechnology.com.uol.R;

public class AlreadyDialogFragment extends DialogFragment {

    /**
     * The single object getInstance hands out; no code in this class sets it back to null, so
     * every call after the first returns the same fragment.
     */
    private static AlreadyDialogFragment instance=null;

    private static final String tag = "AlreadyDialogFragment";

    ProgressBar progressBar_forget;
    RelativeLayout dialog_sucess,dialog_main;
    Button btn_dialog_sucess,btnOKey,btnCancel;

    ImageView cncl_btn;
    EditText etFMail;

/**
 * Static, so it is shared by every caller; each getInstance call overwrites it, and the value in
 * place when onCreateDialog runs is the one displayed.
 */
private static String title;

    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }



    /**
     * Creates the shared fragment on the first call only, but stores the given title on every
     * call.
     */
    public static AlreadyDialogFragment getInstance(String titel){
        if(instance==null){
            instance = new AlreadyDialogFragment();
        }
        title = titel;
        return instance;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // With notAlertDialog set, none of the layout, text or click handlers below are built.
        if(getArguments()!=null && getArguments().getBoolean("notAlertDialog")){
            return super.onCreateDialog(savedInstanceState);
        }

        View promptView = getActivity().getLayoutInflater().inflate(R.layout.popup_number_exist,null);
        Button btnLogin = promptView.findViewById(R.id.btn_login);
        Button btnChangePassword = promptView.findViewById(R.id.btn_change_password);
        TextView tvDesc = promptView.findViewById(R.id.forgt_desc);
        ImageView crossBtn = promptView.findViewById(R.id.cross_button);
        // The two-argument Html.fromHtml exists only from API 24 (N); older devices fall back to
        // the one-argument form.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(title,  Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDesc.setText(Html.fromHtml(title));
        }

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this popup first, then asks the activity's static helper to switch to the
                // shared login fragment.
                dismiss();
                ActivityLoginSignUpLatest.changeFragment(LoginFragment.getInstance());
            }
        });

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ActivityLoginSignUpLatest.showForgetPasswordDialog();
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);


        return alertDialogBuilder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("API123", "onCreate");

        // With no arguments this defaults to false; setStyle has to be called here, before
        // onCreateDialog builds the dialog, for the theme to apply.
        boolean fullScreen = getArguments() != null ? getArguments().getBoolean("fullScreen") : false;
        if (fullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }
}
