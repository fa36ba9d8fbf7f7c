package com.milavia.ninelive.base;

import com.google.gson.JsonElement;

/**
 * The {success, result, error:{message}} reply of the game server, as GameJsonParser.parseBaseResponse
 * reads it. result stays raw JSON, so its toString() is the JSON text callers parse further.
 */
public class BaseResponse {
    private boolean success;
    private JsonElement result;
    private ErrorInfo error;

    public boolean isSuccess() {
        return success;
    }

    public JsonElement getResult() {
        return result;
    }

    public ErrorInfo getError() {
        return error;
    }

    /**
     * The error object of a failed reply.
     */
    public static class ErrorInfo {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
