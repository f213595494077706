/*
 * Opens a bottom-sheet dialog where the user edits one reply from the shared listReply list and
 * sends it with apiManager.postEditReply. The stored text may hold a mention as HTML markup, which
 * is rewritten to "@userId" form before it goes into the box. A tap on the send view clears the
 * box, plays the send animation and fires the request. The flags isResponseOK and isAnimationEnd
 * form a two-part gate, and whichever of the successful response and the animation end comes
 * second calls saveAndExit. That method stores the server's returned text in the reply, tells the
 * host replyActivity through onClickCalled with COMMENT_EDIT and closes the dialog.
 */
package selrato.gettechnology.com.uol.Comments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reply;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostReply;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.KeyboardUtil;
import selrato.gettechnology.com.uol.Utility.ViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static selrato.gettechnology.com.uol.Application.applicationclass.apiManager;
import static selrato.gettechnology.com.uol.Comments.replyActivity.bottom_sheet;
import static selrato.gettechnology.com.uol.Comments.replyActivity.listReply;

/**
 * show_comments stores its dialog, send view and savedText in fields, so a second call on the same
 * instance replaces those of the first.
 */
public class editReplyBottomSheet {

    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    LottieAnimationView send;
    /**
     * Both flags are cleared on each tap. The successful response branch sets isResponseOK and the
     * animation end sets isAnimationEnd, and each checks the other before saving.
     */
    Boolean isAnimationEnd=false,isResponseOK=false;
    /** The reply as the server saved it, a mention as its link, which saveAndExit shows. */
    String savedText;
    public editReplyBottomSheet() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show_comments(Activity activity, final int position) {

        // The object is captured rather than the position, so the edit request and saveAndExit
        // act on this reply after the list changes.
        final Reply commentObj = listReply.get(position);

        final View sheetView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_comment_post, null);
        new KeyboardUtil(activity, sheetView);
        send = sheetView.findViewById(R.id.sendComment);
        LottieValueCallback whiteCallback = new LottieValueCallback<>(new SimpleColorFilter(Color.WHITE));
        LottieValueCallback colorCallback = new LottieValueCallback<>(new SimpleColorFilter(activity.getResources().getColor(R.color.colorPrimary)));
        send.addValueCallback(new KeyPath("o", "**"), LottieProperty.COLOR_FILTER ,whiteCallback);
        send.addValueCallback(new KeyPath("r", "**"),LottieProperty.COLOR_FILTER,whiteCallback);

        send.addValueCallback(new KeyPath("p", "**"),LottieProperty.COLOR_FILTER,colorCallback);
        send.addValueCallback(new KeyPath("a", "**"), LottieProperty.COLOR_FILTER,colorCallback);
        send.addValueCallback(new KeyPath("s", "**"),LottieProperty.COLOR_FILTER,colorCallback);
        final EditText edit_commnx_bx = sheetView.findViewById(R.id.edit_comment);
        // The raw stored text, which may contain the mention markup handled below.
        String text=listReply.get(position).getText().toString();
        // Turn the HTML mention markup back into "@userId" form for editing
        if(text.contains("</span>")){
            String[] splitOnImportantPart=text.split("</span>", -1);
            String mentioned=splitOnImportantPart[0];
            String []splitOnMentionText=mentioned.split("timeline&u=");
            String []splitOnMentionedUserId=splitOnMentionText[1].split("\">");
            String mentionedUserId=splitOnMentionedUserId[0];
            text="@"+mentionedUserId+splitOnImportantPart[1];
        }
        edit_commnx_bx.setText(text);
        // Focus is requested at once; this sheet has no delayed cursor move and no soft-input
        // mode.
        edit_commnx_bx.requestFocus();
        edit_commnx_bx.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is stopped from taking the gesture so the box can handle drags inside
                // itself. ACTION_SCROLL hands interception back and is consumed.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                return false;
            }

        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting on every tap makes a new send wait for its own response and its own
                // animation end.
                isResponseOK=isAnimationEnd=false;
                if (!Helper_Class.is_login()) {
                    return;
                }
                final String comment = edit_commnx_bx.getText().toString();
                // A user who is not logged in, or who sends empty text, gets no request.
                if (TextUtils.isEmpty(comment))
                    return;
                if (Helper_Class.isNetworkConnected(activity)) {
                    // The box stays empty while the request runs; both failure paths restore the
                    // captured text.
                    edit_commnx_bx.setText("");
                    send.setProgress(.2f);
                    send.setSpeed(1.3f);
                    send.playAnimation();
                    // The id is taken from the captured reply, so the request edits the reply the
                    // sheet was opened for.
                    apiManager.postEditReply(commentObj.getId().toString(), comment, new Callback<ResultPostReply>() {
                        @Override
                        public void onResponse(Call<ResultPostReply> call, final Response<ResultPostReply> data) {
                            // An error status comes with no body, and a null status or msg is
                            // treated as not successful. Only "200" with "success" saves, and any
                            // other reply puts the text back in the box and leaves the sheet open.
                            if (data.body()!=null &&data.body().getStatus()!=null &&data.body().getMsg()!=null &&data.body().getStatus().toString().equals("200") && data.body().getMsg().toString().equals("success")) {
                                // Save only once both the server response and the send animation are done
                                synchronized (isResponseOK) {
                                    synchronized (isAnimationEnd) {
                                        isResponseOK = true;
                                        // savedText is stored before the animation check, so if
                                        // the animation ends later its callback saves this same
                                        // server text.
                                        savedText = data.body().getTxt().toString();
                                        if (isAnimationEnd) {
                                            saveAndExit(activity, commentObj, savedText);
                                        }
                                    }
                                }

                            } else {
                                edit_commnx_bx.setText(comment);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultPostReply> call, Throwable t) {
                            edit_commnx_bx.setText(comment);
                            Toast.makeText(activity, activity.getResources().getString(R.string.noInternetAvailable), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // This listener replaces the one of an earlier tap, which would save that
                    // tap's text. Its end callback is the second half of the gate in onResponse.
                    send.removeAllAnimatorListeners();
                    send.addAnimatorListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            synchronized (isResponseOK){
                                synchronized (isAnimationEnd){
                                    isAnimationEnd=true;
                                    if(isResponseOK) {
                                        // savedText is passed rather than the typed comment, so
                                        // the list shows the text the server returned.
                                        saveAndExit(activity, commentObj, savedText);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                else {
                    // Without a connection nothing is sent and the typed text stays in the box.
                    Toast.makeText(activity, "Please connect with internet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The same layout and style as the comment sheet are used.
        mBottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        ((View) sheetView.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.show();

        // Clearing the field on dismiss lets saveAndExit skip dismiss when the sheet is already
        // closed.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mBottomSheetDialog = null;
            }
        });
        // The warning also shows when the sheet opens, but the sheet stays open and can be edited.
        if(!Helper_Class.isNetworkConnected(activity)) {
            Toast.makeText(activity, "Please connect with internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Does its work inside runOnUiThread, so the update, the replyActivity call and the dismiss
     * run on the UI thread whichever callback reaches it. indexOf gives the reply's current
     * position, or -1 if it has left listReply.
     */
    private void saveAndExit(final Activity activity, final Reply commentObj, final String comment) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply the sheet opened with is edited, wherever the list has moved it.
                commentObj.setText(comment);
                ((replyActivity)activity).onClickCalled(ViewState.COMMENT_EDIT,listReply.indexOf(commentObj),commentObj);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

}
