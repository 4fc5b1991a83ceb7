/*
 * The contract for a server response: a status code, its message and a data entity, with isSucceed
 * deciding success. Setters fill in each part.
 */
package kelvin.yih.framework.net.response;

/**
 * 对服务器返回的状态描叙
 */
public interface ResponseResultInterface<D> {
    /**
     * 获取状态
     */
    int getStatus();

    /**
     * 服务器返回的状态描述
     */
    String getMessage();

    /**
     * 服务器返回的数据实体.
     */
    D getData();

    /**
     * true，表示成功；false，表示失败
     */
    boolean isSucceed();

    void setStatus(int status);

    void setMessage(String message);

    void setData(D data);
}
