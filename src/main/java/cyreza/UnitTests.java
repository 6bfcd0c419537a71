/*
 * Holds only a constructor, which takes the MIDlet and ignores it.
 */
package cyreza;

public class UnitTests {
    public UnitTests(Cyreza midlet){
    }
}
