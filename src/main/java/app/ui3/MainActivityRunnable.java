/*
 * Runnable that, when run, calls the static MainActivity.runTask with the MainActivity captured at
 * construction.
 */
package app.ui3;

import com.milavia.ninelive.MainActivity;

public final class MainActivityRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.runTask(this.activity);
    }
}
