/*
 * Shows a popup of six animated face icons, and when the tapped face's animation stops it reports
 * a feeling label and dismisses itself. The constructor inflates the layout and hands it to
 * makeView, which wires each face to its own animateX method. Each animateX builds a
 * RichPathAnimator chain whose onStop calls animationEnd, and animationEnd maps the view id to a
 * label for the FeelingListener. The angry animation alone keeps a flag, so taps during its run
 * are ignored. On Lollipop and later, showing the popup on an anchor also plays a circular reveal
 * centred on that anchor.
 */
package selrato.gettechnology.com.uol.Comments

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.labo.kaji.relativepopupwindow.RelativePopupWindow
import com.richpath.RichPathView
import com.richpathanimator.AnimationListener
import com.richpathanimator.RichPathAnimator
import selrato.gettechnology.com.uol.R

class feelingPopup(val  context: Context, val feelingListener: FeelingListener) : RelativePopupWindow(context) {
    /**
     * Holds a Boolean: true from the start of the angry animation until its onStop runs, and false
     * otherwise.
     */
    internal var isAngryAnimating:Any
     init {
         // The layout is inflated with no parent, so the width and height set just below decide
         // the popup's size.
         contentView= LayoutInflater.from(context).inflate(R.layout.card_feeling, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and touchable outside, with a non-null background, lets a touch outside
        // the popup dismiss it.
        isFocusable = true
        setOutsideTouchable(true);
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
         // makeView must run after contentView is set, because it looks up the face views inside
         // it.
         makeView(contentView)
         isAngryAnimating=false


    }
    /**
     * Each of the six ids must exist in the layout as a RichPathView, or the cast throws. Each
     * click passes the tapped view on, so animationEnd can later tell which face finished.
     */
    fun makeView(view: View){
        var love=(view.findViewById<View>(R.id.love) as RichPathView)
        var angry=(view.findViewById<View>(R.id.angry) as RichPathView)
        var like=(view.findViewById<View>(R.id.like) as RichPathView)
        var party=(view.findViewById<View>(R.id.party) as RichPathView)
        var sad=(view.findViewById<View>(R.id.sad) as RichPathView)
        var smile=(view.findViewById<View>(R.id.smile) as RichPathView)

        angry.setOnClickListener { animateAngry(it) }
        like.setOnClickListener { animateLike(it) }
        love.setOnClickListener { animateLove(it) }
        party.setOnClickListener { animateParty(it) }
        sad.setOnClickListener { animateSad(it) }
        smile.setOnClickListener { animateSmile(it) }
    }
    /**
     * The labels do not all follow the ids: party reports "Wow" and smile reports "HaHa". For any
     * other id no label is sent, but the popup still closes.
     */
    fun animationEnd(v: View){

        when (v.id){
            R.id.angry->{
                feelingListener.OnDoneFeeling("Angry");
            }
            R.id.like->{
                feelingListener.OnDoneFeeling("Like");
            }

            R.id.love->{
                feelingListener.OnDoneFeeling("Love");
            }
            R.id.party->{
                feelingListener.OnDoneFeeling("Wow");
            }
            R.id.sad->{
                feelingListener.OnDoneFeeling("Sad");
            }
            R.id.smile->{
                feelingListener.OnDoneFeeling("HaHa");
            }
        }

        // Closes 300 ms later, timed on the animation clock, without holding up the UI thread in
        // between.
        contentView.animate().setDuration(300).withEndAction { this.dismiss() }.start()
    }
    /**
     * Both eyes and the mouth scale at the same time around their own centres. The eyes take 800
     * ms through 1, 0.6, 1.06, 1, and the mouth takes 950 ms through 1, 1.2, 1.2, 1.08.
     */
    fun animateLove(view: View) {

        val eye1 = (view as RichPathView).findRichPathByName("eye1")
        val eye2 = view.findRichPathByName("eye2")
        val mouth = view.findRichPathByName("mouth")
        // The !! throws a NullPointerException if the vector has no path of that name.
        eye1!!.setPivotToCenter(true)
        eye2!!.setPivotToCenter(true)
        mouth!!.setPivotToCenter(true)

        RichPathAnimator.animate(eye1, eye2)
            .interpolator(LinearInterpolator())
            .duration(800)
            .scale(1f, 0.6f, 1.06f, 1f).andAnimate(mouth)
            .interpolator(LinearInterpolator())
            .duration(950)
            .scale(1f, 1.2f, 1.2f, 1.08f)
            .animationListener(object : AnimationListener {
                override fun onStart() {}

                override fun onStop() {
                    animationEnd(view)
                }
            })
            .start()
    }

    fun animateAngry(view: View) {
        // Animate only when animation is stopped
        synchronized(isAngryAnimating) {
            // A tap while the flag is true does nothing. onStop clears the flag before reporting,
            // so the next tap can play the animation again.
            if (isAngryAnimating==false) {
                isAngryAnimating=true
                val face1 = (view as RichPathView).findRichPathByName("face1")
                val face2 = view.findRichPathByName("face2")
                val face3 = view.findRichPathByName("face3")
                val face4 = view.findRichPathByName("face4")
                val face5 = view.findRichPathByName("face5")
                face1!!.setPivotToCenter(true)
                face2!!.setPivotToCenter(true)
                face3!!.setPivotToCenter(true)
                face4!!.setPivotToCenter(true)
                face5!!.setPivotToCenter(true)
                // All five paths move together. Each runs 800 ms with REVERSE and one repeat, so
                // it goes out and comes back to its start in 1600 ms. For example, face1 shifts by
                // (6, -4) and back, and face5 drops 2.4 and back.
                RichPathAnimator.animate(face1)
                    .duration(800).translationX(6f).translationY(-4f)
                    .repeatMode(ValueAnimator.REVERSE).repeatCount(1)
                    .andAnimate(face3)
                    .duration(800).translationX(-6f).translationY(-4f)
                    .repeatMode(ValueAnimator.REVERSE).repeatCount(1)
                    .andAnimate(face2)
                    .duration(800).translationX(-2f).translationY((-1 * 6).toFloat())
                    .repeatMode(ValueAnimator.REVERSE).repeatCount(1)
                    .andAnimate(face4)
                    .duration(800).translationX(2f).translationY(-6f)
                    .repeatMode(ValueAnimator.REVERSE).repeatCount(1)
                    .andAnimate(face5)
                    .duration(800).translationY(2.4f)
                    .repeatMode(ValueAnimator.REVERSE).repeatCount(1)
                    .animationListener(object : AnimationListener {
                        override fun onStart() {}

                        override fun onStop() {
                            synchronized(isAngryAnimating) {
                                isAngryAnimating=false;
                                animationEnd(view)
                            }
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * The steps run one after another with thenAnimate. The tick shrinks to 0.8 in 80 ms, grows
     * from 0.8 to 1.2 over 500 ms and reverses once, then settles at scale 1.
     */
    fun animateLike(view: View) {
        val tick = (view as RichPathView).findRichPathByName("tick")
        tick!!.setPivotToCenter(true)
        RichPathAnimator.animate(tick)
            .interpolator(LinearInterpolator())
            .scale(0.8f)
            .duration(80).thenAnimate(tick).scale(0.8f, 1.2f).duration(500)
            .repeatMode(ValueAnimator.REVERSE).repeatCount(1).thenAnimate(tick)
            .scale(1f)
            .animationListener(object : AnimationListener {
                override fun onStart() {}

                override fun onStop() {
                    animationEnd(view)
                }
            })
            .start()
    }

    /**
     * The background fill switches colour in 80 ms and then switches back. Alongside that second
     * step, every path in the view, bg included, rotates from 0 to 15 degrees and back.
     */
    fun animateParty(view: View) {
        val bg = (view as RichPathView).findRichPathByName("bg")
        val paths = view.findAllRichPaths()
        bg!!.setPivotToCenter(true)
        RichPathAnimator.animate(bg)
            .duration(80).fillColor(-0xc1bf6b, 0x333E4095).thenAnimate(bg)
            .fillColor(0x333E4095, -0xc1bf6b).andAnimate(*paths)
            .rotation(0f, 15f).repeatMode(ValueAnimator.REVERSE).repeatCount(1)
            .duration(500)
            .animationListener(object : AnimationListener {
                override fun onStart() {}

                override fun onStop() {
                    animationEnd(view)
                }
            })
            .start()
    }

    /**
     * The tear path jumps to a first shape in 3 ms, then morphs to a second shape over 500 ms.
     * RESTART with one repeat plays that morph twice from its start.
     */
    fun animateSad(view: View) {

        val eyeDrop = (view as RichPathView).findRichPathByName("eyeDrop")

        RichPathAnimator.animate(eyeDrop)
            .pathData("M57.02,174.51c72.12,89.95 -72.12,89.95 0,0z").duration(3).thenAnimate(
                eyeDrop
            ).pathData("M57.02,242.74c109.15,136.12 -109.14,136.12 0,0z").duration(500).repeatMode(
                ValueAnimator.RESTART
            ).repeatCount(1).animationListener(object : AnimationListener {
                override fun onStart() {}

                override fun onStop() {
                    animationEnd(view)
                }
            })
            .start()

    }


    /**
     * The mouth morphs to a first shape in 80 ms, then to a second shape over 500 ms. repeatCount
     * 0 plays the morph only once.
     */
    fun animateSmile(view: View) {

        val mouth = (view as RichPathView).findRichPathByName("mouth")

        RichPathAnimator.animate(mouth)
            .pathData("M359.45,500.5l51.32,0 19,0c11.11,0 20.21,10.69 20.21,23.75l0,0c0,54.94 -129.74,56.33 -129.74,0l0,0c0,-13.06 9.1,-23.75 20.21,-23.75l19,0 -0,0z")
            .duration(80)
            .thenAnimate(mouth)
            .pathData("M331.62,464.99l106.99,0 39.6,0c23.17,0 42.13,22.28 42.13,49.51l0,0c0,114.53 -270.45,117.43 -270.45,0l0,0c0,-27.23 18.96,-49.51 42.13,-49.51l39.6,0 -0,0z")
            .duration(500).repeatCount(0)
            .animationListener(object : AnimationListener {
                override fun onStart() {}

                override fun onStop() {
                    animationEnd(view)
                }
            })
            .start()

    }
    /**
     * The popup is shown first, so its content view exists on screen before the reveal is
     * scheduled. The reveal API needs Lollipop.
     */
    override fun showOnAnchor(anchor: View, vertPos: Int, horizPos: Int, x: Int, y: Int, fitInScreen: Boolean) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun circularReveal(anchor: View) {
        val contentView = contentView

        // Posting defers the work until the popup's content is attached and placed. Without it,
        // the screen positions could be wrong, and a reveal on an unattached view throws.
        contentView.post(object : Runnable {
            override fun run() {
                val contentViewLocation = IntArray(2)
                contentView.getLocationOnScreen(contentViewLocation)

                val anchorLocation = IntArray(2)
                anchor.getLocationOnScreen(anchorLocation)

                // The reveal centre is the anchor's centre in the content view's own coordinates.
                // For example, an anchor at screen x 100 with width 40, over content at x 80,
                // gives cx = 100 - 80 + 20 = 40.
                val cx = anchorLocation[0] - contentViewLocation[0] + anchor.width / 2
                val cy = anchorLocation[1] - contentViewLocation[1] + anchor.height / 2

                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // These are the distances from the centre to the right and bottom edges, while cx
                // and cy are the distances to the left and top.
                val width = contentView.measuredWidth - cx
                val height = contentView.measuredHeight - cy

                // The radius reaches the farthest corner, so the whole view is revealed. For
                // example, width 300 with cx 40 gives max(40, 260) = 260, and height 100 with cy
                // 30 gives 70. hypot(260, 70) is about 269.3.
                val endRadius = Math.hypot(Math.max(cx, width).toDouble(), Math.max(cy, height).toDouble()).toFloat()
                val animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0f, endRadius)
                animator.duration = 500
                animator.start()
            }
        })
    }
    /**
     * The caller implements this and passes it to the constructor to receive the chosen label.
     */
    interface FeelingListener {
        /**
         * Called once per finished animation with one of six labels, 300 ms before the popup
         * dismisses.
         */
        fun OnDoneFeeling(feeling: String)
    }
}
