package app.screen;

// The hosting activity as the screens see it: each call ends the session or the sign-in in progress
public interface ActivityHost {
    void logout(boolean timedOut);

    void exitLogin(boolean timedOut);

    void setActive(boolean active);

    void finishChallenge(boolean done);

    void setBackEnabled(boolean enabled);

    void setLoading(boolean loading);

    void setProgressVisible(boolean visible);
}
