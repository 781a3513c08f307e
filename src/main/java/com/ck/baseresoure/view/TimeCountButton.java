/*
 * Counts down with a CountDownTimer that holds the only running timer in the timer field. start()
 * cancels any earlier count, disables the view and shows the seconds left; onFinish or cancel()
 * re-enables it with the retry text. The timer is stopped when the view leaves the window.
 */
package com.ck.baseresoure.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button for sending a verification code: start() disables it and counts down 60 seconds in its
 * text, then it can be tapped again ("重新获取"). cancel() stops the count at once.
 */
public class TimeCountButton extends AppCompatTextView {

    private static final long TOTAL = 60_000L;
    private static final long INTERVAL = 1_000L;

    private CountDownTimer timer;

    public TimeCountButton(Context context) {
        this(context, null);
    }

    public TimeCountButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TimeCountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void start() {
        // Restarting mid-count throws away the old timer so two counts can't write to the text.
        cancelTimer();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,002 ms left shows 60s and 58,998 ms shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared before reset so isCounting is already false when the view is enabled
                // again.
                timer = null;
                reset();
            }
        };
        setText(TOTAL / 1000 + "s");
        timer.start();
    }

    public void cancel() {
        cancelTimer();
        reset();
    }

    public boolean isCounting() {
        return timer != null;
    }

    private void reset() {
        setEnabled(true);
        setText("重新获取");
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the ticks stop here; the text and disabled state stay as they were.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
