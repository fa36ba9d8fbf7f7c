package rx_activity_result2;

import android.content.Intent;

/**
 * Stand-in for RxActivityResult's Result (rx_activity_result2): the result code and data an
 * activity started for a result returned to its target.
 */
public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }
}
