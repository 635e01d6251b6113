/*
 * Constants for the photo upload: its URL under the shared server base and its JSON key names.
 */
package evlevan.activ.sendmultipart;

public class Utils {
	public static final String urlUpload = evlevan.activ.Util.Utils.server + "/android/Activ/utils/pictureUpload.php";
	public static final String image = "image";
	public static final int REQCODE = 100;
	public static final String imageName = "name";

}
