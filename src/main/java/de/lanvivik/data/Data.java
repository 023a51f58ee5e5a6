/*
 * Holds the chat prefix and the server tag that the listeners share.
 */
package de.lanvivik.data;

public class Data {
	
	
	public static String Prefix = "§b§lOneLine §8» ";
	public static String extra = "OneLine";
	

}
