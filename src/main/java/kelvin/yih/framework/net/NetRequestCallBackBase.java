package kelvin.yih.framework.net;

/**
 * @Description: 网络回调基类.
 */
public abstract class NetRequestCallBackBase<T> implements NetRequestHeaderListener<T> {}
