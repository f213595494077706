/*
 * Opens a bottom-sheet dialog where the user edits one comment from the shared postslist_comments
 * list and sends the new text with apiManager.postEditComment. A tap on the Lottie send view
 * clears the box, plays the send animation and fires the request. Saving waits for two events, a
 * successful response and the animation end, which can arrive in either order. The isResponseOK
 * and isAnimationEnd flags act as a two-part gate, and whichever event comes second calls
 * saveAndExit. That method writes the new text into the captured comment, tells the host through
 * onClickCalled with COMMENT_EDIT and dismisses the dialog, so the activity passed in must be a
 * commentsActivity.
 */
package selrato.gettechnology.com.uol.Comments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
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

import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostComment;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.KeyboardUtil;
import selrato.gettechnology.com.uol.Utility.ViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static selrato.gettechnology.com.uol.Application.applicationclass.apiManager;
import static selrato.gettechnology.com.uol.Comments.commentsActivity.bottom_sheet;
import static selrato.gettechnology.com.uol.Comments.commentsActivity.postslist_comments;

/**
 * show_comments writes its dialog and send view into fields, so a second call on the same instance
 * replaces those of the first.
 */
public class editCommentBottomSheet {

    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    LottieAnimationView send;
    /**
     * Both flags are set false on each tap. A successful response sets isResponseOK and the
     * animation end sets isAnimationEnd, and each side checks the other before saving.
     */
    Boolean isAnimationEnd=false,isResponseOK=false;
    public editCommentBottomSheet() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show_comments(Activity activity, final int position) {

        // The object is captured rather than the position, so the edit request and saveAndExit
        // act on this comment even if the list has shifted meanwhile.
        PostComment commentObj = postslist_comments.get(position);

        final View sheetView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_comment_post, null);
        new KeyboardUtil(activity, sheetView);
        send = sheetView.findViewById(R.id.sendComment);
        // Layers under the key paths "o" and "r" are tinted white, and "p", "a" and "s" get the
        // app's primary colour. The "**" wildcard makes each tint reach every layer nested below
        // that key.
        LottieValueCallback whiteCallback = new LottieValueCallback<>(new SimpleColorFilter(Color.WHITE));
        LottieValueCallback colorCallback = new LottieValueCallback<>(new SimpleColorFilter(activity.getResources().getColor(R.color.colorPrimary)));
        send.addValueCallback(new KeyPath("o", "**"), LottieProperty.COLOR_FILTER ,whiteCallback);
        send.addValueCallback(new KeyPath("r", "**"),LottieProperty.COLOR_FILTER,whiteCallback);

        send.addValueCallback(new KeyPath("p", "**"),LottieProperty.COLOR_FILTER,colorCallback);
        send.addValueCallback(new KeyPath("a", "**"), LottieProperty.COLOR_FILTER,colorCallback);
        send.addValueCallback(new KeyPath("s", "**"),LottieProperty.COLOR_FILTER,colorCallback);
        final EditText edit_commnx_bx = sheetView.findViewById(R.id.edit_comment);
        // Pre-fills the box with the current text; the delayed runnable further down puts the
        // cursor at its end.
        edit_commnx_bx.setText(postslist_comments.get(position).getText().toString());
        edit_commnx_bx.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is stopped from taking the gesture so the box can handle drags inside
                // itself. An ACTION_SCROLL event hands interception back and is consumed; every
                // other event returns false and reaches the EditText as usual.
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
                // A user who is not logged in gets no request and no message.
                if (!Helper_Class.is_login()) {
                    return;
                }
                final String comment = edit_commnx_bx.getText().toString();
                // Empty text is ignored, so the sheet never sends a blank edit.
                if (TextUtils.isEmpty(comment))
                    return;
                if (Helper_Class.isNetworkConnected(activity)) {
                    // The box stays empty while the request runs; the rejected-reply branch and
                    // onFailure both put the captured text back.
                    edit_commnx_bx.setText("");
                    // Playback starts at 20% of the animation and runs at 1.3 times normal speed.
                    send.setProgress(.2f);
                    send.setSpeed(1.3f);
                    send.playAnimation();
                    // The id is taken from the captured object, so the request edits the comment
                    // the sheet was opened for.
                    apiManager.postEditComment(commentObj.getId().toString(), comment, new Callback<ResultPostComment>() {
                        @Override
                        public void onResponse(Call<ResultPostComment> call, Response<ResultPostComment> data) {
                            // Only status "200" together with msg "success" counts; an error status
                            // comes with no body. Any other reply puts the text back in the box and
                            // leaves the sheet open.
                            if (data.body() != null && data.body().getStatus().toString().equals("200") && data.body().getMsg().toString().equals("success")) {
                                // Save only once both the server response and the send animation are done
                                synchronized (isResponseOK) {
                                    synchronized (isAnimationEnd) {
                                        isResponseOK = true;
                                        if (isAnimationEnd) {
                                            saveAndExit(activity, commentObj, comment);
                                        }
                                    }
                                }
                            } else {
                                edit_commnx_bx.setText(comment);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultPostComment> call, Throwable t) {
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
                                        saveAndExit(activity, commentObj, comment);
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

        mBottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(sheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        // Asks for the keyboard to be shown whenever this window takes focus.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // After 400 ms the cursor moves past the last character and the box takes focus. For a
        // 12-character comment, for example, the selection is set to 12.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edit_commnx_bx.setSelection(edit_commnx_bx.getText().length());
                edit_commnx_bx.requestFocus();
            }
        }, 400);

        ((View) sheetView.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.show();

        // Clearing the field on dismiss lets saveAndExit skip dismiss when the user has already
        // closed the sheet.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mBottomSheetDialog = null;
            }
        });
        // The warning also shows when the sheet opens, but the sheet is still shown and can be
        // edited.
        if(!Helper_Class.isNetworkConnected(activity)) {
            Toast.makeText(activity, "Please connect with internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Does its work inside runOnUiThread, so the object update, the activity call and the dismiss
     * run on the UI thread whichever callback reaches it. indexOf gives the comment's current
     * position, or -1 if it is no longer in the list.
     */
    private void saveAndExit(final Activity activity, final PostComment commentObj, final String comment) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The comment the sheet opened with is edited, wherever the list has moved it.
                commentObj.setText(comment);
                ((commentsActivity)activity).onClickCalled(ViewState.COMMENT_EDIT,postslist_comments.indexOf(commentObj),commentObj);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

}
