/*
 * Base class whose protected check reports whether a path exists, for subclasses.
 */
package main.java.File;

import java.nio.file.Files;
import java.nio.file.Path;

public class FileLogic {
    protected boolean IsThatFilePath(Path path){
        if( Files.exists( path ) ) {
            return true;
        }
        return false;
    }
}
