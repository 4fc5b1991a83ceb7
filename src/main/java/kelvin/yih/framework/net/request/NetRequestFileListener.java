/*
 * A callback for file downloads. The implementer supplies the target file through saveFile, gets
 * progress through onProgress and receives the finished file through downloadSuccess. By default
 * requestSuccess does nothing and request returns null.
 */
package kelvin.yih.framework.net.request;

import java.io.File;

import kelvin.yih.framework.net.response.ResponseResult;
import kelvin.yih.framework.net.response.ResponseResultFile;

/**
 * @Description: 带文件回调.
 */
public interface NetRequestFileListener extends NetRequestProgressListener<File> {
    /**
     * 保存文件地址或名称.
     */
    File saveFile(String url);

    /**
     * 下载成功后操作.
     */
    void downloadSuccess(File file);

    @Override
    void onProgress(long progress, long total, boolean done);

    /**
     * The empty default means a download's result is meant to arrive through downloadSuccess.
     */
    @Override
    default void requestSuccess(ResponseResult<File> responseResult) {
    }

    /**
     * 网络请求.
     */
    @Override
    default ResponseResultFile request(String mBaseUrl) {
        return null;
    }
}
