/*
 * Interface that extends c_2 and adds no members of its own.
 */
package ea;

public interface e_2 extends c_2 {
}
