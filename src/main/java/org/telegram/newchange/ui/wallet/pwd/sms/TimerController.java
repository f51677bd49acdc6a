/*
 * Keeps one process-wide sixty-second countdown, started after a code is sent, and forwards its
 * ticks and its end on the UI thread to whichever single listener is registered at that moment.
 */
package org.telegram.newchange.ui.wallet.pwd.sms;

import android.os.CountDownTimer;

import org.telegram.messenger.AndroidUtilities;

public class TimerController {
    public static boolean isRunning = false;
    private static OnTimerListener onTimerListener;
    private static CountDownTimer timer;

    public static void startTimer() {
        // Calls made while a countdown is running are ignored, so a resend cannot restart it.
        if (isRunning)
            return;
        isRunning = true;
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the runnable runs, so a screen opened
                        // mid-countdown receives the remaining ticks.
                        if (onTimerListener != null)
                            onTimerListener.onTick((int) (millisUntilFinished / 1000));
                    }
                });
            }

            @Override
            public void onFinish() {
                // Cleared before the UI post, so isIsRunning already returns false when a listener
                // handles onFinish.
                isRunning = false;
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onTimerListener != null)
                            onTimerListener.onFinish();
                    }
                });
            }
        }.start();
    }

    public static boolean isIsRunning() {
        return isRunning;
    }

    public static void setOnTimerListener(OnTimerListener onTimerListener) {
        TimerController.onTimerListener = onTimerListener;
    }

    public interface OnTimerListener {
        void onTick(int secondsUntilFinished);

        void onFinish();

    }
}
