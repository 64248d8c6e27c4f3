/*
 * Its one generic method takes an hnZo and a VAPh and returns a VAPh of the same type.
 */
package provision;

public interface yUqv {

    <T> VAPh<T> cE9X(hnZo<T> connectionMode, VAPh<T> binding);

}
