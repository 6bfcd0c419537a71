/*
 * Package-private Command subclass that only forwards label, type and priority.
 */
package cyreza;

import javax.microedition.lcdui.Command;

class GenericCommand extends Command {

	public GenericCommand(String label, int commandType, int priority) {
		super(label, commandType, priority);
	}

}
