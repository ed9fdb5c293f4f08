/*
 * Base class whose only state is a protected integer messageType that subclasses can read and set.
 */
package io.vellenor.common.im.entity.push;

public class PushEntity {
    protected int messageType;

}
