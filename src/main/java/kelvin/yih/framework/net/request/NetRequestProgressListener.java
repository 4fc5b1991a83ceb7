package kelvin.yih.framework.net.request;

import kelvin.yih.framework.net.NetRequestListener;

/**
 * @Description: 网络文件结果回调.
 */
public interface NetRequestProgressListener<D> extends NetRequestListener<D> {
    /**
     * 下载进度.
     */
    void onProgress(long progress, long total, boolean done);
}
