/*
 * An external program that a flow ran has failed.
 */
package altera.ipbu.flowbase.exceptions;

public class ProcessExecException extends Exception {
    public ProcessExecException(String message) {
        super(message);
    }
}
