package backend;

/**
 * The backend stand-in's route table: each endpoint the app calls, with the data or state it
 * answers from. Paths are matched whole; "[^/]+" stands for the language segment of the U and W hosts.
 */
final class Routes {
    private Routes() {}

    static void register(Backend b) {
        // Start: site config (naming this server for every host), app version, site notices.
        b.route("GET", "/[^/]+/api/Front/GetSiteBaseConfig", r -> self(b, "site_config.json"));
        b.route("GET", "/[^/]+/api/Front/GetAppVersion", r -> self(b, "app_version.json"));
        b.route("GET", "/[^/]+/api/Front/GetSiteNoticeList", r -> Backend.data("site_notices.json"));

        // Network layer (request builders): "net/echo" answers {success, result} with the query
        // or JSON body it got; "net/fail" answers 500.
        b.route("*", "/[^/]+/net/echo", r -> "{\"success\":true,\"result\":" + r.json() + "}");
        b.route("*", "/[^/]+/net/fail", r -> {
            throw new IllegalStateException("net/fail");
        });
    }

    /** A data file whose "{self}" stands for this server's address. */
    static String self(Backend b, String file) {
        return Backend.data(file).toString().replace("{self}", b.url());
    }
}
