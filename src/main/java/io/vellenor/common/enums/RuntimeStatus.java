/*
 * Declares three plain status constants, with no numeric codes or lookup helper.
 */
package io.vellenor.common.enums;

public enum RuntimeStatus
{
    NORMAL,
    USER_FORCE_LOGOUT,
    USER_EXPIRED
}
