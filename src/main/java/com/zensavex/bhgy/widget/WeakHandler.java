package com.zensavex.bhgy.widget;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Posts runnables to the main thread without the message queue holding them: the queue holds
 * them weakly and this handler strongly, so a pending runnable does not keep its owner (a dialog,
 * an activity) alive once the owner drops this handler.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Runnable> pending = new HashSet<>();

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        pending.add(runnable);
        return handler.postDelayed(new WeakRunnable(this, runnable), delayMillis);
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> runnable;

        WeakRunnable(WeakHandler owner, Runnable runnable) {
            this.owner = new WeakReference<>(owner);
            this.runnable = new WeakReference<>(runnable);
        }

        @Override
        public void run() {
            WeakHandler handler = owner.get();
            Runnable delegate = runnable.get();
            if (handler != null && delegate != null) {
                handler.pending.remove(delegate);
                delegate.run();
            }
        }
    }
}
