/*
 * A base callback that reads, at construction, the concrete type argument its subclass gave for D,
 * so the data type of the response is known at runtime. The header method and the request
 * callbacks stay abstract.
 */
package kelvin.yih.framework.net;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @Description: 网络回调接口.
 * 子类必须指定具体的泛型参数，mType取自父类的泛型类型。
 */
public abstract class ResultCallback<D> implements NetRequestHeaderListener<D> {
    Type mType;

    public ResultCallback() {
        // getClass() gives the concrete subclass, so an anonymous new ResultCallback<Foo>(){}
        // stores Foo here.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();

        // A raw subclass has a plain Class as its superclass and no type argument to read, so
        // construction fails with this exception.
        if (superclass instanceof Class) {
            throw new RuntimeException("未知参数类型.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types
                .canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
