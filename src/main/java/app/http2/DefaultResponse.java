package app.http2;

/**
 * An empty response type for callers that need no specific data type.
 */
public class DefaultResponse extends AbstractResponse {
}
