package d1;

/** Stand-in for the analytics agent's activity identity maker (outside code). */
public interface ActivityKeyResolver<T> {

    ActivityKey resolve(T component);
}
