/*
 * Kinds of chat message with integer codes from -2 to 11, where 3 is unused. valueOf converts a
 * code back, and any code without a constant, such as 3 or 12, becomes Text.
 */
package io.vellenor.common.im.entity.enums;

public enum ChatMsgType {

    Tip(-2),
    Time(-1),
    Text(0),
    Picture(1),
    Gift(2),
    Audio(4),
    Video(5),
    ShakeWindow(6),
    Map(7),
    Card(8),
    AtMe(9),
    InputStatus(10),
    ShakeByHand(11);

    ChatMsgType(int value) {
        this.value = value;
    }

    public static ChatMsgType valueOf(int value) {
        ChatMsgType type;
        switch (value) {
            case -2: type = Tip; break;
            case -1: type = Time; break;
            case 0: type = Text; break;
            case 1: type = Picture; break;
            case 2: type = Gift; break;
            case 4: type = Audio; break;
            case 5: type = Video; break;
            case 6: type = ShakeWindow; break;
            case 7: type = Map; break;
            case 8: type = Card; break;
            case 9: type = AtMe; break;
            case 10: type = InputStatus; break;
            case 11: type = ShakeByHand; break;
            default: type = Text;
        }
        return type;
    }

    public int value() {
        return value;
    }

    /**
     * Set only by the constructor; its position below the methods does not change that.
     */
    private int value;
}
