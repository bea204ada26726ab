/*
 * An error of the FIR compiler, with a title and a text for the user.
 */
package altera.ipbu.fir_compiler;

public class FIRException extends Exception {
    private final String title;

    public FIRException(String title, String message) {
        super(message);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static void throwException(String title, String message) throws FIRException {
        throw new FIRException(title, message);
    }

    /** Puts the values in place of <param1>, <param2> and so on. */
    public static String composeMessage(String template, String... values) {
        for (int i = 0; i < values.length; i++) {
            template = template.replace("<param" + (i + 1) + ">", values[i]);
        }
        return template;
    }
}
