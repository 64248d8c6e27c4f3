package app.config4;

import java.security.SecureRandom;
import java.util.Random;

/** Stand-in for the analytics agent's random source for session sampling (outside code). */
public class ClientHelper {

    private Random random = new SecureRandom();

    public Random createRandom() {
        random = new SecureRandom();
        return random;
    }

    public Random getRandom() {
        return random;
    }
}
