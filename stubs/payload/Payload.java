package payload;

/** Stand-in for the analytics agent's lifecycle payload marker (outside code). */
public interface Payload {
}
