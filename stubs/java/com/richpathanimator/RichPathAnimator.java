/*
 * Stand-in for the RichPath animator (not served here). animate(paths) begins a chain of steps;
 * within a step, andAnimate adds paths that play at the same time, and thenAnimate starts the
 * next step once the current one has finished. Each step runs real ValueAnimators on its paths;
 * the chain's AnimationListener hears onStart at the start and onStop after the last step.
 */
package com.richpathanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.richpath.RichPath;

import java.util.ArrayList;
import java.util.List;

public class RichPathAnimator {

    private final RichPathAnimator previous;
    private final List<AnimationBuilder> builders = new ArrayList<>();
    private RichPathAnimator next;
    private AnimationListener listener;

    private RichPathAnimator(RichPathAnimator previous) {
        this.previous = previous;
    }

    public static AnimationBuilder animate(RichPath... paths) {
        return new RichPathAnimator(null).addBuilder(paths);
    }

    AnimationBuilder addBuilder(RichPath[] paths) {
        AnimationBuilder builder = new AnimationBuilder(this, paths);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder addNext(RichPath[] paths) {
        next = new RichPathAnimator(this);
        return next.addBuilder(paths);
    }

    private RichPathAnimator first() {
        RichPathAnimator first = this;
        while (first.previous != null) first = first.previous;
        return first;
    }

    void setListener(AnimationListener listener) {
        first().listener = listener;
    }

    /** Plays the whole chain from its first step. */
    public void start() {
        RichPathAnimator first = first();
        if (first.listener != null) first.listener.onStart();
        first.play();
    }

    private void play() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.createAnimators());
        }
        if (animators.isEmpty()) {
            finished();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finished();
            }
        });
        set.start();
    }

    private void finished() {
        if (next != null) {
            next.play();
        } else {
            AnimationListener listener = first().listener;
            if (listener != null) listener.onStop();
        }
    }
}
