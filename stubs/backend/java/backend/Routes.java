package backend;

/**
 * The backend stand-in's route table: each endpoint the app calls, with the data or state it
 * answers from. Paths are matched whole; "[^/]+" stands for the language segment of the U and W hosts.
 */
final class Routes {
    private Routes() {}

    static void register(Backend b) {
    }
}
