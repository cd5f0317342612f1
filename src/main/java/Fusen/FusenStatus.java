/*
 * Holds a sticky note's title, fixed body text and size, with the title wrapped in a string value
 * type.
 */
package main.java.Fusen;

import main.java.Status.Vector2;

public class FusenStatus {
    public TitleTextValue title;
    public final String text;
    public Vector2 size;

    public FusenStatus(TitleTextValue title, String text) {
        // Copies the wrapper so the status never shares the caller's title object; a null title
        // throws here.
        this.title = new TitleTextValue(title);
        this.text = text;
    }

    public void test() {
        System.out.println(title);
    }

    public static class StringValue {
        public final String value;

        public StringValue(String value) {
            this.value = value;
        }
    }

    public static class TitleTextValue extends StringValue {
        public TitleTextValue(String value) {
            super(value);
        }

        public TitleTextValue(TitleTextValue value) {
            super(value.value);
        }
    }

}
