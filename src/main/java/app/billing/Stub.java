package app.billing;

public final class Stub {
}
