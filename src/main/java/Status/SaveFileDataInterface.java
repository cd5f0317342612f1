/*
 * Declares no members, so any class can implement it as a marker type.
 */
package main.java.Status;

public interface SaveFileDataInterface {

}
