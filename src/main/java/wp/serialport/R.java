package wp.serialport;

public final class R {
    private R() {}
}
