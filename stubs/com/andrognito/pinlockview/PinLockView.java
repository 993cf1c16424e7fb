// Stand-in for PinLockView of com.andrognito:pinlockview, which is not served:
// a keypad of the digits 0-9 and a delete key for a 4-digit PIN. Written from the app's calls; not the library's code.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

public class PinLockView extends GridLayout {
    static final int PIN_LENGTH = 4;
    /** Text of the delete key. */
    static final String DELETE = "DEL";

    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // The PIN length is fixed at four and the keypad's look is not read from attributes, where
        // the library allows both to be set.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (final String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            if (key.isEmpty()) {
                button.setVisibility(INVISIBLE);
            } else if (key.equals(DELETE)) {
                button.setContentDescription("delete");
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (key.equals(DELETE)) {
                        delete();
                    } else {
                        digit(key);
                    }
                }
            });
            addView(button);
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    /** Attaches the dots that show how many digits are typed. */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        dots = indicatorDots;
        dots.fill(pin.length());
    }

    /** Clears the PIN typed so far and its dots. */
    public void resetPinLockView() {
        pin = "";
        if (dots != null) {
            dots.fill(0);
        }
    }

    private void digit(String key) {
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin += key;
        if (dots != null) {
            dots.fill(pin.length());
        }
        String typed = pin;
        if (listener != null) {
            listener.onPinChange(typed.length(), typed);
            // A full PIN gets onPinChange and then onComplete, where the library calls only
            // onComplete for the last digit.
            if (typed.length() == PIN_LENGTH) {
                listener.onComplete(typed);
            }
        }
    }

    private void delete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        if (dots != null) {
            dots.fill(pin.length());
        }
        if (listener != null) {
            if (pin.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onPinChange(pin.length(), pin);
            }
        }
    }
}
