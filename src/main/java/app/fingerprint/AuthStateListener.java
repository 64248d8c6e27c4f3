package app.fingerprint;

import java.util.HashMap;

/** Opens the terms and conditions the signed-in user still has to accept (arguments for the terms screen). */
public interface AuthStateListener {
    void showTerms(HashMap<String, Object> arguments);
}
