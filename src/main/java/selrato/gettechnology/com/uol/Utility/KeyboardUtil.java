/*
 * Keeps a content view clear of the soft keyboard by listening to every layout pass of the
 * window's decor view. Each pass sets the view's bottom padding to its starting padding plus the
 * height the keyboard covers.
 */
package selrato.gettechnology.com.uol.Utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a content view above the soft keyboard: while the keyboard covers the bottom of the
 * window, the view gets that height as bottom padding.
 */
public class KeyboardUtil {

    private final View decorView;
    private final View contentView;
    /**
     * Padding at construction; each pass adds the keyboard height to it, so repeated passes never
     * pile extra padding up.
     */
    private final int basePaddingBottom;

    public KeyboardUtil(Activity activity, View contentView) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.basePaddingBottom = contentView.getPaddingBottom();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor registers it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            // Screen height minus the bottom of the visible frame: 1920 - 1200 gives 720 with the
            // keyboard up. With the keyboard hidden it is 0 or negative, and max clamps it to 0.
            int keyboardHeight = decorView.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            int paddingBottom = basePaddingBottom + Math.max(keyboardHeight, 0);
            // Padding is set only when it changes, since setPadding requests another layout, and
            // that would run this listener again.
            if (contentView.getPaddingBottom() != paddingBottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), paddingBottom);
            }
        }
    };
}
