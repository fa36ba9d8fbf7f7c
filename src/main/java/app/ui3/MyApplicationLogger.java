package app.ui3;

import com.milavia.ninelive.MyApplication;

import app.log.LogListener;

public final class MyApplicationLogger implements LogListener {

    /**
     * Stateless shared instance. Both strings are passed on to MyApplication.setAccount.
     */
    public static final MyApplicationLogger INSTANCE = new MyApplicationLogger();

    @Override
    public final void onLog(String first, String second) {
        MyApplication.setAccount(first, second);
    }
}
