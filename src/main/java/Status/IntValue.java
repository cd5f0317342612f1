/*
 * Immutable holder for a single int, fixed at construction.
 */
package main.java.Status;

public class IntValue {
	public final int value;
	
	public IntValue(int value) {
		this.value = value;
	}
}
