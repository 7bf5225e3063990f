package unnamed;

/**
 * A book's intro as a list shows it: on one run of text, its line breaks and indents (also full-width spaces)
 * each made one space; none is "".
 */
public class IntroTextUtil {
    public static String formatIntro(String intro) {
        if (intro == null) {
            return "";
        }
        return intro.replaceAll("[\\s\\u3000]+", " ").trim();
    }
}
