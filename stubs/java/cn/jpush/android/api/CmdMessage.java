package cn.jpush.android.api;

/** Stand-in for the JPush SDK's CmdMessage (the push SDK cannot be had): a command's result. */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
