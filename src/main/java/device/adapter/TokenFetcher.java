package device.adapter;

import androidx.annotation.NonNull;

/**
 * The token arrives through the callback, not as a return value.
 */
public interface TokenFetcher {
    /**
     * 获取token
     * @param callback 获取token接口回调
     */
    void fetchToken(@NonNull TokenCallback callback);
}
