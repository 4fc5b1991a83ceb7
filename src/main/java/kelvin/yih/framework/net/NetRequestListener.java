/*
 * Defines the contract for one network call: request runs it against a base URL and returns a
 * ResponseResult, and the outcome then goes to requestSuccess or requestFail. Unless overridden,
 * an implementation sends a POST with no form body.
 */
package kelvin.yih.framework.net;

import java.util.HashMap;

import kelvin.yih.framework.net.request.Method;
import kelvin.yih.framework.net.response.ResponseResult;

/**
 * @Description: 网络回调接口（默认请求方式为Post）.
 * D：响应结果数据实体
 */
public interface NetRequestListener<D> {
    /**
     * 网络请求.
     */
    ResponseResult<D> request(String baseUrl);

    /**
     * 请求成功处理.
     */
    void requestSuccess(ResponseResult<D> responseResult);

    /**
     * 请求失败处理.
     */
    void requestFail(int errorCode, String errorMsg, ResponseResult<D> responseResult);

    /**
     * 获取请求体（Post请求才需要，Get请求不需要）.
     */
    default HashMap<String, String> formBody() {
        // Returning null means there is no form body, which is the case for GET requests.
        return null;
    }

    /**
     * 请求方式.
     */
    default int method() {
        return Method.POST;
    }
}
