/*
 * Four named light colors, kept as constants visible only inside this package.
 */
package main.java.Window;

import java.awt.Color;

public class CostomColor {
    
    static final Color Red            = new Color(255,215,215);

    static final Color Blue           = new Color(0,220,255);

    static final Color Green          = new Color(80,255,120);

    static final Color Yellow         = new Color(255,255,160);


    


}
