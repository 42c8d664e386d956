/*
 * An empty package-private class with no fields or methods.
 */
package com.torvovia.general_portals.utils.player;

class PlaceholderHolder {
}
