/*
 * Immutable player settings built from a mutable Builder whose public fields start with defaults.
 * The defaults are buffer 1000, max buffer 2000, connect timeout 10000, hardware decoding off,
 * subscribe on, protocol "http" and enabled false. PlayerHolder reads these values once, when it
 * creates the shared NodePlayer.
 */
package app.live.player;

public class PlayerConfig {
    public final String appKey = "YOUR_NODEMEDIA_LICENSE_KEY";
    public final int bufferTime;
    public final int maxBufferTime;
    public final int connectWaitTimeout;
    public final boolean hwEnable;
    public final boolean subscribe;
    public final String rtspTransport;
    public final boolean enabled;

    /**
     * Copies each builder field through the static getters, so later changes to the builder do not
     * affect this config.
     */
    public PlayerConfig(Builder builder) {
        this.bufferTime = Builder.getBufferTime(builder);
        this.maxBufferTime = Builder.getMaxBufferTime(builder);
        this.connectWaitTimeout = Builder.getConnectWaitTimeout(builder);
        this.hwEnable = Builder.isHwEnable(builder);
        this.subscribe = Builder.isSubscribe(builder);
        Builder.getRtspTransport(builder);
        this.rtspTransport = Builder.getProtocol(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Has no setter methods; callers adjust the public fields directly before calling build.
     */
    public static final class Builder {
        public int bufferTime;
        public int maxBufferTime;
        public int connectWaitTimeout;
        public boolean hwEnable;
        public boolean subscribe;
        public String rtspTransport;
        public String protocol;

        /**
         * Not set in the constructor, so it defaults to false.
         */
        public boolean enabled;

        public Builder() {
            this.bufferTime = 1000;
            this.maxBufferTime = 2000;
            this.connectWaitTimeout = 10000;
            this.hwEnable = false;
            this.subscribe = true;
            this.rtspTransport = "YOUR_CRYPTO_KEY";
            this.protocol = "http";
        }

        public static int getBufferTime(Builder builder) {
            return builder.bufferTime;
        }

        public static int getMaxBufferTime(Builder builder) {
            return builder.maxBufferTime;
        }

        public static int getConnectWaitTimeout(Builder builder) {
            return builder.connectWaitTimeout;
        }

        public static boolean isHwEnable(Builder builder) {
            return builder.hwEnable;
        }

        public static boolean isSubscribe(Builder builder) {
            return builder.subscribe;
        }

        public static String getRtspTransport(Builder builder) {
            return builder.rtspTransport;
        }

        public static String getProtocol(Builder builder) {
            return builder.protocol;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        /**
         * Each call returns a new PlayerConfig that snapshots the current field values.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
