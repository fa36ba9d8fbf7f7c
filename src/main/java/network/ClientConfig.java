/*
 * Carries the base URL and the three network timeouts, filled in through the nested Builder and
 * read by HttpManager when it builds its HTTP client.
 */
package network;

public class ClientConfig {
    public String baseUrl;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    /**
     * Copies each value out of the builder once, so changing the builder after build() does not
     * alter this config.
     */
    public ClientConfig(Builder builder) {
        this.baseUrl = Builder.baseUrlOf(builder);
        connectTimeout = Builder.connectTimeoutOf(builder);
        this.readTimeout = Builder.readTimeoutOf(builder);
        this.writeTimeout = Builder.writeTimeoutOf(builder);
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public long getConnectTimeout() {
        return this.connectTimeout;
    }

    public long getReadTimeout() {
        return this.writeTimeout;
    }

    public long getWriteTimeout() {
        return this.readTimeout;
    }

    public static class Builder {
        public String baseUrl = "";
        /**
         * Each timeout defaults to 10000, which HttpManager passes as milliseconds, so ten
         * seconds.
         */
        public long connectTimeout = 10000;
        public long readTimeout = 10000;
        public long writeTimeout = 10000;

        public static String baseUrlOf(Builder builder) {
            return builder.baseUrl;
        }

        public static long connectTimeoutOf(Builder builder) {
            return builder.connectTimeout;
        }

        public static long readTimeoutOf(Builder builder) {
            return builder.readTimeout;
        }

        public static long writeTimeoutOf(Builder builder) {
            return builder.writeTimeout;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }

        /**
         * Returns the same builder so calls chain into build(); the timeouts have no setters and
         * change only through the public fields.
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
