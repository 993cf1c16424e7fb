/*
 * A custom view that holds a boolean state and a float position, and the position always animates
 * toward the state; onDraw turns that position into both colours and the circle's place. Taps go
 * through toggle, which flips the state, notifies the switch listener, then calls animateTo.
 * setIsNight changes the state without notifying anyone. Only one ValueAnimator exists at a time,
 * and stopAnimation strips its listeners before cancelling it, so a replaced run sends no end
 * event.
 */
package vault.photovideohide.picvidvault.galleryvault.DayNightSwitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A day/night toggle drawn in code: a rounded track, sky blue with a sun for day and dark blue
 * with a pale moon for night. A tap flips the state, tells the DayNightSwitchListener, then slides
 * the circle across while the DayNightSwitchAnimListener is told start, progress and end.
 */
public class DayNightSwitch extends View {
    private static final int DAY_TRACK = 0xFFBFE6FF, NIGHT_TRACK = 0xFF1A2A4F;
    private static final int SUN = 0xFFFFC107, MOON = 0xFFF1F1E6;

    /**
     * The target state; position lags behind it while an animation runs.
     */
    private boolean isNight;
    /** The circle's place: 0 on the day side (left), 1 on the night side (right). */
    private float position;
    /**
     * Null when no animation has run or after stopAnimation; toggle reads its running state to
     * drop taps.
     */
    private ValueAnimator animator;
    private DayNightSwitchListener listener;
    private DayNightSwitchAnimListener animListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final RectF track = new RectF();

    /**
     * Layout inflation calls this constructor. The click listener set here is what routes taps to
     * toggle; a later setOnClickListener by a caller replaces it, and taps would then no longer
     * flip the state.
     */
    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    public void setAnimListener(DayNightSwitchAnimListener animListener) {
        this.animListener = animListener;
    }

    /** Sets the state without telling either listener. */
    public void setIsNight(boolean isNight, boolean instant) {
        this.isNight = isNight;
        if (instant) {
            stopAnimation();
            position = isNight ? 1f : 0f;
            invalidate();
        } else {
            // Animates from wherever the circle is now, with tell false so the anim listener hears
            // nothing.
            animateTo(false);
        }
    }

    /** A tap while the circle still moves is ignored. */
    private void toggle() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The state flips before onSwitch, so the listener receives the new value and the
        // animation target matches it.
        isNight = !isNight;
        if (listener != null) {
            listener.onSwitch(isNight);
        }
        animateTo(true);
    }

    private void stopAnimation() {
        if (animator != null) {
            // Listeners go before cancel because cancel fires onAnimationEnd; without this, a
            // replaced run would still call onAnimEnd.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /** The anim listener is read when each event fires, as Settings sets it inside onSwitch. */
    private void animateTo(final boolean tell) {
        stopAnimation();
        // Starting from the current position lets a cut-short run continue from mid-track; the
        // duration stays 400 ms even when little distance is left.
        animator = ValueAnimator.ofFloat(position, isNight ? 1f : 0f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
                if (tell && animListener != null) {
                    animListener.onAnimValueChanged(animation.getAnimatedFraction());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (tell && animListener != null) {
                    animListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tell && animListener != null) {
                    animListener.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        // ArgbEvaluator blends each channel: position 0 gives the day colour, 1 the night colour,
        // and 0.5 lands halfway in every channel.
        paint.setColor((Integer) evaluator.evaluate(position, DAY_TRACK, NIGHT_TRACK));
        canvas.drawRoundRect(track, radius, radius, paint);
        float knob = radius * 0.75f;
        // The centre moves between radius and w minus radius. With w 200 and h 80, radius is 40
        // and knob is 30, and cx runs from 40 at day to 160 at night, reaching 100 at position
        // 0.5.
        float cx = radius + (w - 2 * radius) * position;
        paint.setColor((Integer) evaluator.evaluate(position, SUN, MOON));
        canvas.drawCircle(cx, radius, knob, paint);
    }
}
