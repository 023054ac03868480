/*
 * Holds one HTTP reply as a typed result plus an integer return code, each with a plain getter and
 * setter. retCode reads 0 until it is set.
 */
package com.pritarel.shneutral.commons.network;

import com.pritarel.shneutral.commons.base.BaseVo;

/**
 * @Description Http请求返回数据类
 */
public class DataResponse<T> extends BaseVo {

    /**
     * 返回的数据
     */
    private T result;

    /**
     * 返回码
     */
    private int retCode;

    public T getResult() {
        return result;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
