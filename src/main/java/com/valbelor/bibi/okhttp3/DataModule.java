package com.valbelor.bibi.okhttp3;

/**
 * The server's answer {status, result:{code, msg, data}}, read by Jackson through the fields.
 * status is kept as text ("" and "false" mean failure); data keeps the parsed JSON as read (maps,
 * lists, whole numbers as Integer or Long), or "" when there is nothing to return.
 */
public class DataModule {

    private String status = "";
    private Result result;

    /**
     * Never null: a missing or null status reads as "".
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private int code;
        private String msg;
        private Object data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Object getData() {
            return data;
        }
    }
}
