/*
 * Scrambles text by appending an end marker, padding it with random lowercase letters to a
 * multiple of key1's length, and reordering the characters of each block by key1. decode applies
 * the inverse reordering and then splits the text to cut off the tail. Both print to standard
 * output and return null for null or blank input.
 */
package com.caltevio.angrybox2.tools;

import java.util.Random;

public class TextEncryption {

	final private String END_STRING = "#*$*#";
	
	int[] key1 = new int[] { 16, 0, 17, 9, 8, 2, 18, 1, 7, 19, 4, 15, 5, 6, 3, 14, 12, 13, 11, 10 };
	int[] key2 = new int[] { 0,9 ,8 , 2 ,1 ,7 ,4 ,5 ,6 ,3 };
	
	public String encode(String s) {
		System.out.println(s);
		
		if (s == null || s.trim().isEmpty())
			return null;
		
		int eLength = key1.length;
		s += END_STRING;
		
		// pad with random letters up to a multiple of the block length
		int randCount = eLength - (s.length()%eLength);
		// A remainder of zero still adds a whole block. With 20-character blocks, a 17-character
		// input becomes 22 with the marker and gets 18 letters, making 40; a 15-character input
		// becomes 20 and gets 20.
		for(int i = 0; i < randCount; i++){
			s += getRandChar();
		}
		
		String[] arr = new String[s.length() / eLength];

		for (int i = 0; i < arr.length; i++) {
			char[] orig = s.substring(i * eLength, (i + 1) * eLength).toCharArray();
			
			char[] enc = new char[eLength];
			for (int j = 0; j < eLength; j++) {
				// Output position j takes input character key1[j], so key1 must hold each index of
				// the block exactly once for decode to invert it.
				enc[j] = orig[key1[j]];
			}

			arr[i] = new String(enc);
		}
		
		String str = "";
		for(int i = 0; i < arr.length; i++)
			str += arr[i];
		
		System.out.println(str);
		return str;
	}

	public String decode(String s) {
		if (s == null || s.trim().isEmpty())
			return null;
		
		int eLength = key1.length;
		// Integer division drops any characters after the last full block.
		String[] arr = new String[s.length() / eLength];

		for (int i = 0; i < arr.length; i++) {
			char[] orig = s.substring(i * eLength, (i + 1) * eLength).toCharArray();
			
			char[] dec = new char[eLength];
			for (int j = 0; j < eLength; j++) {
				// Puts each character back at the index encode took it from, which undoes the
				// reordering.
				dec[key1[j]] = orig[j];
			}

			arr[i] = new String(dec);
		}
		
		String str = "";
		for(int i = 0; i < arr.length; i++)
			str+= arr[i];
		
		String[] sArr = str.split("#*$*#");
		if(sArr.length == 0)
			return null;
		
		str = sArr[0];
		
		System.out.println(str);
		return str;
	}

	private char getRandChar() {
		// Creates a new Random on each call and returns one of the 26 letters 'a' to 'z'.
		return (char)(new Random().nextInt(('z'-'a'+1))+'a');
	}

	public static void main(String... args) {
		int n1 = 1;
		int n2 = 3;
		System.out.println("n1: " + n1 + " n2: " + n2);
	}
}
