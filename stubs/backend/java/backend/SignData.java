package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The daily sign-in (7 days, Monday first) of the stand-in: which days of this week the logged-in
 * user (as {@link Accounts#user} reads the request: the bearer token) received, kept in the state as
 * "signDays:USERID", and which days are not open; receiving ticks today's day once and answers the
 * reward text.
 */
final class SignData {
    private SignData() {}

    static synchronized boolean[] days(Backend b, JsonObject user) {
        return (boolean[]) b.state.computeIfAbsent("signDays:" + user.get("userId").getAsString(), k -> new boolean[7]);
    }

    private static final String STRANGER = "{\"success\":false,\"error\":{\"errorCode\":401,\"message\":\"not logged in\"}}";

    static int today() {
        return LocalDate.now().getDayOfWeek().getValue() - 1;
    }

    /** {success, result[{date, isReceived}]}, one entry per day of the week. */
    static synchronized String levelAttends(Backend b, Backend.Request r) {
        JsonObject user = Accounts.user(b, r);
        if (user == null) {
            return STRANGER;
        }
        boolean[] days = days(b, user);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (i > 0) result.append(',');
            result.append("{\"date\":").append(i + 1).append(",\"isReceived\":").append(days[i]).append('}');
        }
        return "{\"success\":true,\"result\":[" + result + "]}";
    }

    /** Days of the week (Monday 0) whose sign-in is not open; Sunday's unless the state names others. */
    static synchronized Set<?> closedDays(Backend b) {
        return (Set<?>) b.state.computeIfAbsent("signClosedDays", k -> new HashSet<>(List.of(6)));
    }

    /** Ticks today; a day that is not open, or a second receive the same day, answers an error. */
    static synchronized String receive(Backend b, Backend.Request r) {
        JsonObject user = Accounts.user(b, r);
        if (user == null) {
            return STRANGER;
        }
        boolean[] days = days(b, user);
        int today = today();
        if (closedDays(b).contains(today)) {
            return "{\"success\":false,\"error\":{\"errorCode\":4008,\"message\":\"sign-in not open today\"}}";
        }
        if (days[today]) {
            return "{\"success\":false,\"error\":{\"errorCode\":4009,\"message\":\"already received today\"}}";
        }
        days[today] = true;
        return "{\"success\":true,\"result\":\"+" + (today + 1) * 10 + "\"}";
    }
}
