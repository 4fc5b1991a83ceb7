/*
 * A download response that carries a File as its data, plus two long counters.
 */
package kelvin.yih.framework.net.response;

import java.io.File;

/**
 * Description：下载文件响应参数.
 */
public class ResponseResultFile extends ResponseResult<File> {
    public long total;
    public long sum;
}
