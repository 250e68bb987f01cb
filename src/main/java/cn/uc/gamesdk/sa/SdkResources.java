/*
 * Holds static integer resource identifiers for one drawable and one launcher-icon mipmap.
 */
package cn.uc.gamesdk.sa;

final public class SdkResources {

	public static final class Placeholder {
	}

	public static final class drawable {
	    public static int data = 2130837509;
    }
	
	public static final class mipmap {
	    public static int ic_launcher = 2131099648;
    }

}
