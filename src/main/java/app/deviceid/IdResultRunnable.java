/*
 * Wraps a DefaultAdapter and a device ID in a Runnable whose run passes both to
 * DefaultAdapter.handleResult, so the result can be handed to any executor or handler.
 */
package app.deviceid;

public final  class IdResultRunnable implements Runnable {
    public final DefaultAdapter callback;
    public final String deviceId;

    public IdResultRunnable(DefaultAdapter adapter, String deviceId) {
        this.callback = adapter;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        DefaultAdapter.handleResult(this.callback, this.deviceId);
    }
}
