package app.functions;

/**
 * Receives one value, as the permission, version and file-result listeners do.
 */
public interface ValueConsumer {
    void accept(Object value) throws Exception;
}
