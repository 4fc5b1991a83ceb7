package kelvin.qr.zxing;

public final class R {
	private R() {
	}
}
