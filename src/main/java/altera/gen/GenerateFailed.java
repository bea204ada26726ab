/*
 * Checked exception signalling that a generator could not produce its file, offering Exception's
 * message and cause constructors.
 */
package altera.gen;

public class GenerateFailed extends Exception
{

    public GenerateFailed()
    {
        super();
    }

    public GenerateFailed(String message)
    {
        super(message);
    }

    public GenerateFailed(String message, Throwable cause)
    {
        super(message, cause);
    }

    public GenerateFailed(Throwable cause)
    {
        super(cause);
    }

    
}
