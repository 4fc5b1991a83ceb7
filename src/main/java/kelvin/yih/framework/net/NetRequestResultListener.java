/*
 * Narrows the raw NetRequestListener so that request returns the concrete result type R. It keeps
 * POST and a null form body as the defaults, and its success and failure callbacks take the raw
 * ResponseResult.
 */
package kelvin.yih.framework.net;

import java.util.HashMap;

import kelvin.yih.framework.net.request.Method;
import kelvin.yih.framework.net.response.ResponseResult;

/**
 * Description：提供默认请求方法是post与空的请求体
 */
public interface NetRequestResultListener<R extends ResponseResult> extends NetRequestListener {
    @Override
    R request(String url);

    @Override
    default HashMap<String, String> formBody() {
        // A null body is the default here as well, so only POST implementations that send fields
        // need to override this.
        return null;
    }

    @Override
    default int method() {
        return Method.POST;
    }

    @Override
    void requestFail(int errorCode, String errorMsg, ResponseResult responseResult);

    @Override
    void requestSuccess(ResponseResult responseResult);
}
