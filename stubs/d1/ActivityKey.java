package d1;

/** Stand-in for the analytics agent's identity of one activity instance (outside code): its name and instance. */
public class ActivityKey {

    private final String name;
    private final int instance;

    public ActivityKey(String name, int instance) {
        this.name = name;
        this.instance = instance;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((ActivityKey) o).instance == instance && ((ActivityKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return instance;
    }
}
