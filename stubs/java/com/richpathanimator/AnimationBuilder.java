/*
 * Stand-in for the RichPath animator's builder (not served here): the properties, timing and
 * paths of one part of a RichPathAnimator step. A property given one value animates from the
 * path's current value to it; given more, through each of them.
 */
package com.richpathanimator;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.support.v4.graphics.PathParser;
import android.view.animation.Interpolator;

import com.richpath.RichPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Each property call only stores a factory; nothing is animated until RichPathAnimator plays this
 * step and calls createAnimators, which makes one ValueAnimator per non-null path and factory and
 * gives each the builder's duration, interpolator and repeat settings as they stand then, so these
 * settings reach every property whatever order they were set in. andAnimate, thenAnimate,
 * animationListener and start hand off to the owning RichPathAnimator, and the last two act on the
 * chain's first step.
 */
public class AnimationBuilder {

    private interface AnimatorFactory {
        ValueAnimator create(RichPath path);
    }

    private interface FloatProperty {
        float get(RichPath path);

        void set(RichPath path, float value);
    }

    private final RichPathAnimator animator;
    private final RichPath[] paths;
    private final List<AnimatorFactory> factories = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;
    private int repeatMode = ValueAnimator.RESTART;
    private int repeatCount;

    AnimationBuilder(RichPathAnimator animator, RichPath[] paths) {
        this.animator = animator;
        this.paths = paths;
    }

    public AnimationBuilder andAnimate(RichPath... paths) {
        return animator.addBuilder(paths);
    }

    public AnimationBuilder thenAnimate(RichPath... paths) {
        return animator.addNext(paths);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** ValueAnimator.RESTART or ValueAnimator.REVERSE. */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder animationListener(AnimationListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void start() {
        animator.start();
    }

    public AnimationBuilder scale(float... values) {
        return floats(values, new FloatProperty() {
            public float get(RichPath path) { return path.getScaleX(); }
            public void set(RichPath path, float value) { path.setScaleX(value); path.setScaleY(value); }
        });
    }

    public AnimationBuilder translationX(float... values) {
        return floats(values, new FloatProperty() {
            public float get(RichPath path) { return path.getTranslationX(); }
            public void set(RichPath path, float value) { path.setTranslationX(value); }
        });
    }

    public AnimationBuilder translationY(float... values) {
        return floats(values, new FloatProperty() {
            public float get(RichPath path) { return path.getTranslationY(); }
            public void set(RichPath path, float value) { path.setTranslationY(value); }
        });
    }

    public AnimationBuilder rotation(float... values) {
        return floats(values, new FloatProperty() {
            public float get(RichPath path) { return path.getRotation(); }
            public void set(RichPath path, float value) { path.setRotation(value); }
        });
    }

    public AnimationBuilder fillColor(final int... colors) {
        factories.add(new AnimatorFactory() {
            @Override
            public ValueAnimator create(final RichPath path) {
                ValueAnimator a = ValueAnimator.ofInt(colors.length == 1 ? new int[]{path.getFillColor(), colors[0]} : colors);
                a.setEvaluator(new ArgbEvaluator());
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        path.setFillColor((Integer) animation.getAnimatedValue());
                    }
                });
                return a;
            }
        });
        return this;
    }

    /** Morphs the path through the given path data (shapes with the same commands blend). */
    public AnimationBuilder pathData(final String... pathData) {
        factories.add(new AnimatorFactory() {
            @Override
            public ValueAnimator create(final RichPath path) {
                List<Object> shapes = new ArrayList<>();
                if (pathData.length == 1) shapes.add(path.getPathDataNodes());
                for (String data : pathData) shapes.add(PathParser.createNodesFromPathData(data));
                ValueAnimator a = ValueAnimator.ofObject(new NodesEvaluator(), shapes.toArray());
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        path.setPathDataNodes((PathParser.PathDataNode[]) animation.getAnimatedValue());
                    }
                });
                return a;
            }
        });
        return this;
    }

    private AnimationBuilder floats(final float[] values, final FloatProperty property) {
        factories.add(new AnimatorFactory() {
            @Override
            public ValueAnimator create(final RichPath path) {
                ValueAnimator a = ValueAnimator.ofFloat(values.length == 1 ? new float[]{property.get(path), values[0]} : values);
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        property.set(path, (Float) animation.getAnimatedValue());
                    }
                });
                return a;
            }
        });
        return this;
    }

    /** One animator per path and property, made when the step starts (from the current values). */
    List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        for (RichPath path : paths) {
            if (path == null) continue;
            for (AnimatorFactory factory : factories) {
                ValueAnimator a = factory.create(path);
                a.setDuration(duration);
                if (interpolator != null) a.setInterpolator(interpolator);
                a.setRepeatMode(repeatMode);
                a.setRepeatCount(repeatCount);
                animators.add(a);
            }
        }
        return animators;
    }

    private static class NodesEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {
        @Override
        public PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] from, PathParser.PathDataNode[] to) {
            if (!PathParser.canMorph(from, to)) return fraction < 1f ? from : to;
            PathParser.PathDataNode[] nodes = PathParser.deepCopyNodes(from);
            for (int i = 0; i < nodes.length; i++) {
                nodes[i].interpolatePathDataNode(from[i], to[i], fraction);
            }
            return nodes;
        }
    }
}
