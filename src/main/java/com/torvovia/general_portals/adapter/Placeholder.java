/*
 * Declares an empty public class with no fields or methods.
 */
package com.torvovia.general_portals.adapter;

public class Placeholder {
}
