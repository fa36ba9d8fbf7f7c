package device.adapter;

import androidx.annotation.NonNull;

/**
 * Both callback arguments are declared non-null, so implementations must not pass null.
 */
public interface TokenCallback {
    /**
     * token 获取成功回调
     * @param token 返回的token
     */
    void onSuccess(@NonNull String token);

    /**
     * token 获取失败回调
     * @param exception 失败原因
     */
    void onError(@NonNull Exception exception);
}
