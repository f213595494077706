/*
 * Stand-in for the RichPath library's view (not served here): draws the named paths of the vector
 * drawable given by the layout attribute "vector", scaled to the view, and hands them out by name.
 */
package com.richpath;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends View where RichPathView extends ImageView. Only each path's fill colour is read from the
 * vector, and stroke and alpha attributes are left out, though RichPath reads and draws them.
 */
public class RichPathView extends View {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final List<RichPath> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float viewportWidth;
    private float viewportHeight;
    private int intrinsicWidth;
    private int intrinsicHeight;

    public RichPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("vector".equals(attrs.getAttributeName(i))) {
                int vectorId = attrs.getAttributeResourceValue(i, 0);
                if (vectorId != 0) loadVector(vectorId);
            }
        }
    }

    private void loadVector(int vectorId) {
        XmlResourceParser parser = getResources().getXml(vectorId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("vector".equals(parser.getName())) {
                    viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", 0f);
                    viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", 0f);
                    TypedArray size = getResources().obtainAttributes(parser,
                            new int[]{android.R.attr.height, android.R.attr.width});
                    intrinsicHeight = size.getDimensionPixelSize(0, 0);
                    intrinsicWidth = size.getDimensionPixelSize(1, 0);
                    size.recycle();
                } else if ("path".equals(parser.getName())) {
                    String pathData = parser.getAttributeValue(ANDROID, "pathData");
                    if (pathData == null) continue;
                    RichPath path = new RichPath(parser.getAttributeValue(ANDROID, "name"), pathData, fillColorOf(parser));
                    path.view = this;
                    paths.add(path);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read the vector of " + this, e);
        } finally {
            parser.close();
        }
    }

    private int fillColorOf(XmlResourceParser parser) {
        int colorId = parser.getAttributeResourceValue(ANDROID, "fillColor", 0);
        if (colorId != 0) return ContextCompat.getColor(getContext(), colorId);
        String color = parser.getAttributeValue(ANDROID, "fillColor");
        return color == null ? Color.TRANSPARENT : Color.parseColor(color);
    }

    /** The first path of that name, or null. */
    public RichPath findRichPathByName(String name) {
        for (RichPath path : paths) {
            if (name.equals(path.getName())) return path;
        }
        return null;
    }

    public RichPath[] findAllRichPaths() {
        return paths.toArray(new RichPath[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(intrinsicWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(intrinsicHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewportWidth <= 0 || viewportHeight <= 0) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(width / viewportWidth, height / viewportHeight);
        for (RichPath path : paths) {
            path.draw(canvas, paint);
        }
        canvas.restore();
    }
}
