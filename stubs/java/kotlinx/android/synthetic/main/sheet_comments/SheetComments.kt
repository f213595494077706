/*
 * Stand-in for the Kotlin Android Extensions plugin, which can't run with Kotlin 2.0.21: the view
 * accessors it would generate for the layout sheet_comments, found by id on the activity.
 */
package kotlinx.android.synthetic.main.sheet_comments

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

val Activity.llLikeFeelings: LinearLayout
    get() = findViewById(R.id.llLikeFeelings)

val Activity.thb_like_new: TextView
    get() = findViewById(R.id.thb_like_new)

val Activity.sendLottie: LottieAnimationView
    get() = findViewById(R.id.sendLottie)
