// Stand-in for the AI unit SDK's error codes (ErrorCode).
package t2;

public enum a_2 {
    kErrorNone(0),
    kErrorNotInit(1),
    kErrorUnitNotAvailable(2),
    kErrorAIUnitVersionNotSupported(3);

    public final int value;

    a_2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
