package app.lifecycle;

public final class ViewUtils {
}
