/*
 * Declares no fields or methods, so it adds no behaviour beyond Object.
 */
package main.java.SystemTray;

public class SystemTrayLogic {
}
