/*
 * Holds one server reply's status code, message and typed data behind ResponseResultInterface.
 */
package kelvin.yih.framework.net.response;

/**
 * A server reply: status, message and data; status 200 counts as success.
 */
public class ResponseResult<D> implements ResponseResultInterface<D> {
    private int status;
    private String message;
    private D data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public boolean isSucceed() {
        // Only exactly 200 counts, so any other code, 201 included, is a failure.
        return status == 200;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setData(D data) {
        this.data = data;
    }
}
