/*
 * Counter seeded by the subclass's initialize, which runs before subclass field initializers;
 * decrement stops at 1.
 */
package app.auth3;

public abstract class Countdown {

    public int count;

    public Countdown() {
        initialize();
    }

    public abstract void initialize();

    public void decrement() {
        if(count > 1) {
            count--;
        }
    }
}
