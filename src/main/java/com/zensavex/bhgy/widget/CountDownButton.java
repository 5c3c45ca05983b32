/*
 * A button that, once started, disables itself and counts down in one-second steps showing the
 * seconds left, then re-enables and shows a follow-up text. That text and the duration come from
 * styled attributes or from init(). startTimer replaces any running timer, and detaching from the
 * window cancels it and restores the button.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zensavex.bhgy.R;

public class CountDownButton extends androidx.appcompat.widget.AppCompatButton {

    private String afterText = "重发";
    /**
     * Countdown length in milliseconds.
     */
    private int ms = 10000;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.timerbutton);
        // The first styleable entry replaces afterText only when present; the second sets the
        // duration, falling back to 10000.
        String text = a.getString(0);
        if (text != null) {
            afterText = text;
        }
        ms = a.getInt(1, 10000);
        a.recycle();
    }

    /**
     * A new ms applies only from the next startTimer, but afterText is read when a countdown
     * finishes, so it also affects one already running.
     */
    public void init(String afterText, int ms) {
        this.afterText = afterText;
        this.ms = ms;
    }

    public void startTimer() {
        setTextColor(getResources().getColor(R.color.color_FFA0BF));
        setEnabled(false);
        // Cancelling the old timer keeps two countdowns from overwriting each other's text.
        if (timer != null) {
            timer.cancel();
        }
        // The extra second offsets integer truncation, so with ms 10000 the display starts near 10
        // instead of 9.
        timer = new CountDownTimer(ms +1000, 1000) {
            @Override
            public void onTick(long l) {
                CountDownButton.this.setText("(" + (l / 1000) + ")重新获取");
            }

            @Override
            public void onFinish() {
                CountDownButton.this.setEnabled(true);
                setText(afterText);
                setTextColor(getResources().getColor(R.color.color_FFA0BF));
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a countdown still in progress needs undoing.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setEnabled(true);
            setText(afterText);
        }
        super.onDetachedFromWindow();
    }
}
