/*
 * Stand-in for the ExpandableTextView library (not served here): a TextView whose content shows
 * folded to a few lines, and opens or folds again when tapped.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private static final int FOLDED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fold();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    setMaxLines(Integer.MAX_VALUE);
                    setEllipsize(null);
                } else {
                    fold();
                }
            }
        });
    }

    /** Shows the text, folded. */
    public void setContent(String content) {
        expanded = false;
        fold();
        setText(content);
    }

    private void fold() {
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
