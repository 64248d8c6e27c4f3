/*
 * A BaseEvent fixed to AuthMode.LOGGED, passing both strings through.
 */
package app.config2;

public class LoggedEvent extends BaseEvent {
    public LoggedEvent(String str, String str2) {
        super(AuthMode.LOGGED, str, str2);
    }
}
