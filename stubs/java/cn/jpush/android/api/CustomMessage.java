package cn.jpush.android.api;

/** Stand-in for the JPush SDK's CustomMessage (the push SDK cannot be had): a custom message's text and extras. */
public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
