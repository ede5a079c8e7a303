package com.zalnolor.baseproject.bean;

import com.zalnolor.baseproject.util.NetUtil;

/**
 * 网络请求的返回结果：状态码、提示信息和数据。
 * SystemBiz fills data with the raw "data" text of the reply; BaseBean.setResponseObject /
 * setResponseObjectList then replace it with the parsed bean or ListBean.
 */
public class ResponseBean<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Same rule as NetUtil.checkSuccess ("100" or "1"), except that a missing code counts as a
     * failure instead of throwing.
     */
    public boolean isSuccess() {
        // The null check must come first, so that NetUtil.checkSuccess never sees a null code.
        return code != null && NetUtil.checkSuccess(this);
    }

    @Override
    public String toString() {
        // This prints data in full, which before parsing is the whole raw "data" text.
        return "ResponseBean [code=" + code + ", message=" + message + ", data=" + data + "]";
    }
}
