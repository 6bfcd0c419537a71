/*
 * Static hooks for save, rename and preference failures; all bodies are empty.
 */
package cyreza;

public class ExceptionHandlers {
	public static void HandleSaveAccountException() {
	}
	public static void HandleRenameAccountException() {
	}
	public static void HandleSavePreferencesException() {
	}
}
