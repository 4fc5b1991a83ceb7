package kelvin.yih.framework.net;

import java.util.HashMap;

/**
 * @Description: 网络回调接口（带头文件）.
 */
public interface NetRequestHeaderListener<T> extends NetRequestListener<T> {
    /**
     * 获取请求头文件.
     */
    HashMap<String, String> header();
}
