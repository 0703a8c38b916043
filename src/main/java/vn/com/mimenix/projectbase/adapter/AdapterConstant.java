package vn.com.mimenix.projectbase.adapter;

/**
 * What every load-more adapter offers its screen.
 */
public interface AdapterConstant {
}
