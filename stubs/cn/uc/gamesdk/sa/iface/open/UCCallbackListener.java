// Stand-in for the UC game SDK (not served by any registry): its result callback.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
