/*
 * Declares an empty class with no fields or methods.
 */
package io.vellenor.chidaotv.adapter;

class EmptyHolder {
}
