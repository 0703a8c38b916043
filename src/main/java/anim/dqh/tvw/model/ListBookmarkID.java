/*
 * Declares an empty type with no fields and no methods.
 */
package anim.dqh.tvw.model;

public class ListBookmarkID {
}
