package vn.com.mimenix.projectbase.model;

import java.io.Serializable;

/**
 * Root of every object parsed from a server answer.
 */
public class VegaObject implements Serializable {
}
