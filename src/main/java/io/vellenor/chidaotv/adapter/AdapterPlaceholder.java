/*
 * Declares an empty, package-private class with no fields or methods.
 */
package io.vellenor.chidaotv.adapter;

class AdapterPlaceholder {
}
