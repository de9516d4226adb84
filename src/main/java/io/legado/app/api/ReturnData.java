package io.legado.app.api;

/**
 * What a web-API call answers: success with its data, or failure with a message.
 */
public final class ReturnData {
    private boolean isSuccess;
    private String errorMsg = "unknown error";
    private Object data;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getData() {
        return data;
    }

    /** Marks the call failed with message. */
    public ReturnData setErrorMsg(String message) {
        this.isSuccess = false;
        this.errorMsg = message;
        return this;
    }

    /** Marks the call done with data. */
    public ReturnData setData(Object data) {
        this.isSuccess = true;
        this.errorMsg = "";
        this.data = data;
        return this;
    }
}
