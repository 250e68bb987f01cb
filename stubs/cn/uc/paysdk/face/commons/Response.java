// Stand-in for the UC pay SDK (not served by any registry): a pay result; type 100 is
// payment-ready, 101 paid.
package cn.uc.paysdk.face.commons;

public class Response {
	private final int type;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
