/*
 * Checked exception with no message or fields of its own, built only through the implicit
 * no-argument constructor.
 */
package app.error;

public class ConfigException extends Exception{
}
