/*
 * Looks up interface texts by key in the is.JalmeRa.messages resource bundle. A missing key never
 * throws.
 */
package is.JalmeRa;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Textos de la interfaz, leídos de is/JalmeRa/messages.properties
public class Messages
{
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("is.JalmeRa.messages");

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks. The tests use a leading "!"
			// to tell that a key was not found.
			return '!' + key + '!';
		}
	}
}
