/*
 * An empty class with no fields or methods.
 */
package anim.dqh.tvw.model;

public class SearchOakContent {
}
