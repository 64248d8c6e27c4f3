/*
 * Maps a name to the string ConnectionOpener opens a session for.
 */
package app.net;

public interface UrlResolver {
    String resolve(String path);
}
