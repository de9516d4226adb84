package io.legado.app.api;

/**
 * The reply of a web-API call: success with its data, or failure with a message.
 */
public class ReturnData {
    private boolean isSuccess;
    private String errorMsg = "未知错误,请联系开发者!";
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

    /** A failed reply with this message. */
    public ReturnData setErrorMsg(String errorMsg) {
        this.isSuccess = false;
        this.errorMsg = errorMsg;
        return this;
    }

    /** A successful reply holding data. */
    public ReturnData setData(Object data) {
        this.isSuccess = true;
        this.errorMsg = "";
        this.data = data;
        return this;
    }
}
