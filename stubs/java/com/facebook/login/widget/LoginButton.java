/*
 * Stand-in for the Facebook SDK's LoginButton (an outside sign-in service, not served here): a
 * plain button; what a tap does is the click listener the app sets on it.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
