package app.http2;

import app.request.HttpRequest;
import app.text.TextDecoder;
import java.util.HashSet;
import java.util.Set;

public class ActiveSession {

  public uuQjHolder unused;
}
