package com.soldadex.basic;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class PeriodicTimer {

    private final long intervalMillis;
    private long startTime;

    public PeriodicTimer(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Receives the milliseconds elapsed since startTime. For example, startTime 10,000 and a tick
     * at 13,000 gives 3,000.
     */
    public abstract void onTick(long millisSinceStart);

    /**
     * The no-argument Handler binds to the creating thread's Looper, so construct this on a thread
     * that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (PeriodicTimer.this) {
                long millisSinceStart = SystemClock.elapsedRealtime() - startTime;
                // Posted before onTick, so a stop() from within onTick also removes it.
                sendMessageDelayed(obtainMessage(1), intervalMillis);
                onTick(millisSinceStart);
            }
        }
    };

    /**
     * Only records the start time. No ticks run until resumeFrom() posts the first message.
     */
    public void start() {
        synchronized (PeriodicTimer.this) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Takes a base in SystemClock.elapsedRealtime() terms. The first tick fires at once, then
     * every intervalMillis. Each call starts another self-reposting chain; stop() removes all of
     * them because they share what=1.
     */
    public void resumeFrom(long time) {
        startTime = time;
        handler.sendMessage(handler.obtainMessage(1));
    }

    public void stop() {
        handler.removeMessages(1);
    }
}
