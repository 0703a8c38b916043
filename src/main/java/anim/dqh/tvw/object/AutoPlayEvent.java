/*
 * Declares an empty public class with no fields or methods of its own.
 */
package anim.dqh.tvw.object;

public class AutoPlayEvent {
}
