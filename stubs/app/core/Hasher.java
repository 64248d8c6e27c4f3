package app.core;

/**
 * Stand-in for the analytics agent's URL privacy filter (outside code): the address a web request is reported
 * under, without the user name and password an address may carry.
 */
public final class Hasher {

    public final String value;

    private Hasher(String value) {
        this.value = value;
    }

    public static Hasher hash(String url) {
        return new Hasher(url == null ? null : url.replaceFirst("^([a-zA-Z][a-zA-Z0-9+.-]*://)[^/@?#]*@", "$1"));
    }
}
