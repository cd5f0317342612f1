/*
 * Declares an empty public class with no fields or methods.
 */
package main.java.File.AppInfo;

public class MainInfo {
}
