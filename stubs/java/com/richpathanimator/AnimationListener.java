/*
 * Stand-in for the RichPath animator's listener (not served here): told when a whole
 * RichPathAnimator chain starts and when its last step has finished.
 */
package com.richpathanimator;

public interface AnimationListener {

    void onStart();

    void onStop();
}
