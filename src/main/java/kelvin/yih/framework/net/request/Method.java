/*
 * Integer codes for HTTP request methods. SOURCE retention drops the annotation after compiling
 * and leaves only the constants.
 */
package kelvin.yih.framework.net.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 请求方式.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Method {
    int GET = 0;
    int POST = 1;
    int HEAD = 2;
    int PUT = 3;
    int DELETE = 4;
    int PATCH = 5;
}
