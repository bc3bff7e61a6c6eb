// Stands in for the host platform.
package kd.bos.mservice.result;

public class ServiceResult<T> {
    private final boolean success;
    private final T data;
    private String message;

    private ServiceResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ServiceResult<T> success(T data) {
        return new ServiceResult<>(true, data);
    }

    public static <T> ServiceResult<T> error() {
        return new ServiceResult<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
