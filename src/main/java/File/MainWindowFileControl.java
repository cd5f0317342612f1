/*
 * Class holding only a default-configured Gson instance in a package-private field.
 */
package main.java.File;

import com.google.gson.Gson;

public class MainWindowFileControl {
    Gson gson = new Gson();
}
