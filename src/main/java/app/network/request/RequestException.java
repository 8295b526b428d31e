/*
 * Checked exception type with no fields or message of its own.
 */
package app.network.request;

@SuppressWarnings("serial")
public class RequestException extends Exception {
}
