/*
 * Typed logout reply whose payload p is parsed as a plain Object.
 */
package in.co.dalrorex.tracerat.model;

public class LogoutPojo extends ResponsePojo<Object> {
}
