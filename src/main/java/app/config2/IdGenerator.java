/*
 * Produces an id from SslSettings: 1 when the settings are null or hostnameCheck is off, otherwise
 * a random negative value from the shared ClientHelper source.
 */
package app.config2;

import java.util.Random;
import app.config4.ClientHelper;

public class IdGenerator {
    public static ClientHelper randomSource = new ClientHelper();

    public int nextId(SslSettings clientSettings) {
        if (clientSettings == null || !clientSettings.hostnameCheck) {
            return 1;
        }
        Random random = randomSource.getRandom();
        // nextInt(32767) yields 0 to 32766, so the result ranges from -2 down to -32768.
        return (-(Integer.parseInt("0") != 0 ? 1 : random.nextInt(32767))) - 2;
    }
}
