/*
 * Gson fills these three fields on every reply, and each subclass adds a result field of its own
 * type.
 */
package io.vellenor.chidaotv.response;

/**
 * The envelope every server reply has: {"success":bool,"code":int,"message":str,"result":...}.
 * Subclasses add the result.
 */
public class BaseRespond {

    private boolean success;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Returns "" when the message is missing, so callers can show it without a null check.
        return message == null ? "" : message;
    }

    @Override
    public String toString() {
        // Prints the raw field, so a missing message shows as null here even though getMessage
        // gives "". getSimpleName names the runtime subclass, e.g. PayRespond{success=true,
        // code=0, message=ok}.
        return getClass().getSimpleName() + "{success=" + success + ", code=" + code + ", message=" + message + "}";
    }
}
