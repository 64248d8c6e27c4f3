package app.http2;

// Type of ActiveSession's unused field
public class uuQjHolder {
}
