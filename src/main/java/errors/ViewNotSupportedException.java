package errors;

// A view that can't do what was asked of it on this device
public class ViewNotSupportedException extends RuntimeException {
    public ViewNotSupportedException() {
        super();
    }
}
