/*
 * Stand-in for the RelativePopupWindow library (not served here): a PopupWindow that is shown at
 * a place given relative to an anchor view. Only the members the app calls or overrides.
 */
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    /** Where the popup stands against the anchor, up and down (the app passes the numbers). */
    public static final class VerticalPosition {
        public static final int CENTER = 0;
        public static final int ABOVE = 1;
        public static final int BELOW = 2;
        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_BOTTOM = 4;
    }

    /** Where the popup stands against the anchor, left and right. */
    public static final class HorizontalPosition {
        public static final int CENTER = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int ALIGN_LEFT = 3;
        public static final int ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow(Context context) {
        super(context);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0, fitInScreen);
    }

    /** Shows the popup placed by vertPos/horizPos against the anchor, moved by (x, y). */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        View content = getContentView();
        content.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int left = anchorLocation[0];
        int top = anchorLocation[1];

        switch (vertPos) {
            case VerticalPosition.ABOVE: y += top - height; break;
            case VerticalPosition.BELOW: y += top + anchor.getHeight(); break;
            case VerticalPosition.ALIGN_TOP: y += top; break;
            case VerticalPosition.ALIGN_BOTTOM: y += top + anchor.getHeight() - height; break;
            default: y += top + (anchor.getHeight() - height) / 2; break;
        }
        switch (horizPos) {
            case HorizontalPosition.LEFT: x += left - width; break;
            case HorizontalPosition.RIGHT: x += left + anchor.getWidth(); break;
            case HorizontalPosition.ALIGN_LEFT: x += left; break;
            case HorizontalPosition.ALIGN_RIGHT: x += left + anchor.getWidth() - width; break;
            default: x += left + (anchor.getWidth() - width) / 2; break;
        }

        if (fitInScreen) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            x = Math.max(frame.left, Math.min(x, frame.right - width));
            y = Math.max(frame.top, Math.min(y, frame.bottom - height));
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
