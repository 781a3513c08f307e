/*
 * Declares f_2 and its nested a_2, both empty interfaces extending ea.a_2.
 */
package ea;

public interface f_2 extends ea.a_2 {
    interface a_2 extends ea.a_2 {

    }
}
