/*
 * Stand-in for the RichPath library's path (not served here): one named path of a RichPathView's
 * vector, with the fill colour and the transform that RichPathAnimator changes.
 */
package com.richpath;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.graphics.PathParser;
import android.view.View;

/**
 * Keeps its own Path instead of being one, and draws only a fill. RichPath extends Path and also
 * carries stroke colour, stroke width and alpha values, none of which this stub has.
 */
public class RichPath {

    private final String name;
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private PathParser.PathDataNode[] nodes;
    private int fillColor;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translationX;
    private float translationY;
    private float rotation;
    private boolean pivotToCenter;
    View view;

    public RichPath(String name, String pathData, int fillColor) {
        this.name = name;
        this.fillColor = fillColor;
        setPathDataNodes(PathParser.createNodesFromPathData(pathData));
    }

    public String getName() {
        return name;
    }

    /** Scales and rotates about the centre of the path's bounds instead of the viewport origin. */
    public void setPivotToCenter(boolean pivotToCenter) {
        this.pivotToCenter = pivotToCenter;
        changed();
    }

    public PathParser.PathDataNode[] getPathDataNodes() {
        return PathParser.deepCopyNodes(nodes);
    }

    public void setPathDataNodes(PathParser.PathDataNode[] nodes) {
        this.nodes = nodes;
        path.reset();
        PathParser.PathDataNode.nodesToPath(nodes, path);
        changed();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        changed();
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        changed();
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        changed();
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        changed();
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        changed();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        changed();
    }

    /** Draws on a canvas already scaled to the vector's viewport. */
    void draw(Canvas canvas, Paint paint) {
        float pivotX = 0f;
        float pivotY = 0f;
        if (pivotToCenter) {
            path.computeBounds(bounds, true);
            pivotX = bounds.centerX();
            pivotY = bounds.centerY();
        }
        matrix.reset();
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
        matrix.postRotate(rotation, pivotX, pivotY);
        matrix.postTranslate(translationX, translationY);
        canvas.save();
        canvas.concat(matrix);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private void changed() {
        if (view != null) view.invalidate();
    }
}
