/*
 * Stand-in for the Base64 library that SellCarFragment imports (no registry serves it): encode
 * only, handing on to java.util.Base64.
 */
package it.sauronsoftware.base64;

/**
 * Only encode is kept in this stub; the library's Base64 class also decodes strings and bytes.
 */
public class Base64 {

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}
}
