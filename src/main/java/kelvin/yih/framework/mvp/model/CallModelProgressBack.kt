package kelvin.yih.framework.mvp.model

/**
 * <br>ClassName: CallModelProgressBack
 * <br>Description: 带进度的CallModelBack
 */
interface CallModelProgressBack<in T> : CallModelBack<T> {

    /**
     * Progress
     * @param currentBytes 当前下载资源大小
     * @param contentLength 总资源大小
     * @param isDone 是否下载完毕
     */
    fun onProgress(currentBytes: Long, contentLength: Long, isDone: Boolean)

}
