/*
 * Declares an empty public interface with no methods.
 */
package io.vellenor.chidaotv.adapter;

public interface ListItemMarker {
}
