/**
 * A class for useful string functions.
 *
 */
abstract class StringTools
{
	/**
	 * Take a sentence and separate its words into a list.
	 * The separator characters get removed in the process.
	 */
	public static String [] breakSentenceIntoWords ( String sentence, String removeCharacters )
	{
		// Find out how many words there are.
		int number = 0;
		// n separators give n + 1 words, and a sentence of length L holds at most L separators, so
		// L + 1 slots always suffice.
		int spaceStringLength = 1 + sentence.length();
		String [] word = new String [ spaceStringLength ];
		for ( int c1 = 0; c1 < spaceStringLength; c1++ )
		{
			word [ c1 ] = "";
		}
		String character;
		for ( int c1 = 0; c1 < sentence.length(); c1++ )
		{
			character = sentence.substring ( c1, c1 + 1 );
			// Compared one character at a time, so only a one-character separator ever matches.
			// Neighbouring separators give an empty word: "a,,b" with "," becomes {"a", "", "b"}.
			if ( character.equals ( removeCharacters ) )
			{
				number++;
			}
			else
			{
				word [ number ] = word [ number ] + character;
			}
		}
		String [] returnedWord = new String [ number + 1 ];
		for ( int c1 = 0; c1 < number + 1; c1++ )
		{
			returnedWord [ c1 ] = word [ c1 ];
		}
		return returnedWord;
	}

	/**
	 * Find a character and replace it with another.
	 */
	public static String characterReplace ( String string, char characterToBeReplaced, char newCharacter )
	{
		// Bytes come from the platform's default charset; a byte is signed, so a character above
		// 127 never equals any byte here.
		byte [] field = string.getBytes();
		// For every byte in the field:
		for ( int c = 0; c < field.length; c++ )
		{
			// If the byte equals the character to be replaced:
			if ( field [ c ] == (int) characterToBeReplaced )
			{
				field [ c ] = (byte) newCharacter;
			}
		}
		return new String ( field );
	}

	/**
	 * Find a character and remove it from the string.
	 */
	public static String characterRemove ( String string, char theCharacter )
	{
		byte [] field = string.getBytes();
		int unfilledPositions = 0;
		// For every byte in the field:
		for ( int c1 = 0; c1 < field.length - unfilledPositions; c1++ )
		{
			// If the byte equals the character:
			if ( field [ c1 ] == (int) theCharacter )
			{
				// Remove byte in place with rest keeping their order.
				for ( int c2 = c1; c2 < field.length - 1; c2++ )
				{
					field [ c2 ] = field [ c2 + 1 ];
				}
				// The shift moves the next byte into position c1, so c1 is stepped back to test it
				// too, and the loop end shrinks by one.
				unfilledPositions++;
				// Check this position again also.
				c1--;
			}
		}
		// Cut off exeeding length.
		string = new String ( field ).substring ( 0, string.length() - unfilledPositions );
		return string;
	}

	/**
	 * Remove multiple occurrences of a character from a string.
	 * For example "!!God is dead!!" would become "!God is dead!";
	 * and "!!!!!!!" would become "!".
	 */
	public static String removeRepeatedCharacters ( String string, char theCharacter )
	{
		// Fewer than two characters cannot hold a repeat. Starting at index 1 lets each byte be
		// compared with the one before it; "a!!!b" with '!' becomes "a!b".
		if ( string.length() < 2 )
		{
			return string;
		}
		int unfilledPositions = 0;
		byte [] field = string.getBytes();
		// For every byte except the first in the field:
		for ( int c1 = 1; c1 < field.length - unfilledPositions; c1++ )
		{
			// If the current byte equals the character:
			if ( field [ c1 ] == theCharacter )
			{
				// If the preceeding byte equals the character:
				if ( field [ c1 ] == field [ c1 - 1 ] )
				{
					// Remove current byte.
					// Remove byte in place with rest keeping their order.
					for ( int c2 = c1; c2 < field.length - 1; c2++ )
					{
						field [ c2 ] = field [ c2 + 1 ];
					}
					unfilledPositions++;
					// Check this field again also.
					c1--;
				}
			}
		}
		// Cut off exeeding length.
		string = new String ( field ).substring ( 0, string.length() - unfilledPositions );
		return string;
	}

	/**
	 * Search through a string for an occurrence of a given substring.
	 * Upper- and lowercase characters are distinguished.
	 * If the substring is found, return its first occurrence's location.
	 * If the substring is not found, return -1.
	 */
	public static int find ( String string, String searchString )
	{
		return find ( string, searchString, 0, false );
	}

	public static int findIgnoreCase ( String string, String searchString )
	{
		return find ( string, searchString, 0, true );
	}

	public static int find ( String string, String searchString, int location )
	{
		return find ( string, searchString, location, false );
	}

	public static int findIgnoreCase ( String string, String searchString, int location )
	{
		return find ( string, searchString, location, true );
	}

	/**
	 * Search through a string for an occurrence of a given substring.
	 * Upper- and lowercase characters are distinguished only if the parameter is set as false.
	 * If the substring is found, return its first occurrence's location.
	 * If the substring is not found, return -1.
	 */
	private static int find ( String string, String searchString, int offsetPosition, boolean ignoreCase )
	{
		// An empty search string makes this substring throw StringIndexOutOfBoundsException.
		String firstCharacter = searchString.substring ( 0, 1 );
		int lengthOfSearchString = searchString.length();
		// The loop's last start is the last place the whole search string fits: length 10 and
		// search length 3 give 7. A search string longer than the string returns -1.
		int lengthOfString = string.length();
		if ( offsetPosition < 0 )
		{
			return -1;
		}
		else
		{
			// For every position in the string, until length of searchString is not reached:
			for ( int c1 = offsetPosition; c1 < lengthOfString - lengthOfSearchString + 1; c1++ )
			{
				// If the first character of the substring is found in the string:
				String character = string.substring ( c1, c1 + 1 );
				boolean found = false;
				if ( ignoreCase )
				{
					if ( character.equalsIgnoreCase ( firstCharacter ) )
					{
						found = true;
					}
				}
				else
				{
					if ( character.equals ( firstCharacter ) )
					{
						found = true;
					}
				}
				// The cheap first-character test comes first, so the substring is only built at a
				// possible match.
				if ( found )
				{
					// Take that character plus others to form a substring.
					String extractedString = string.substring ( c1, c1 + lengthOfSearchString );
					if ( ignoreCase )
					{
						if ( extractedString.equalsIgnoreCase ( searchString ) )
						{
							return c1;
						}
					}
					else
					{
						// If the substring equals the search string:
						if ( ( extractedString.equals ( searchString ) ) )
						{
							return c1;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Trim all trailing characters that are equal to the character.
	 */
	public static String stringWithTrailingCharactersTrimmed ( String string, char character )
	{
		// Needed because substring(length − 1) on an empty string throws; a string of only the
		// trimmed character, such as "..." with '.', also ends as "".
		if ( string.equals ( "" ) )
		{
			return "";
		}
		while ( ( string.substring ( string.length() - 1, string.length() ).toCharArray() [ 0 ] == character ) )
		{
			// Cut off last character.
			string = string.substring ( 0, string.length() - 1 );
			if ( string.length() == 0 )
			{
				return "";
			}
		}
		return string;
	}

	/**
	 * Trim all leading characters that are equal to the character.
	 */
	public static String stringWithLeadingCharactersTrimmed ( String string, char character )
	{
		if ( string.equals ( "" ) )
		{
			return "";
		}
		while ( ( string.substring ( 0, 1 ).toCharArray() [ 0 ] == character ) )
		{
			// Cut off first character.
			string = string.substring ( 1 );
			if ( string.length() == 0 )
			{
				return "";
			}
		}
		return string;
	}

	/**
	 * Take a float, and return it as a string limited to a specified length.
	 * Trailing periods are removed.
	 */
	public static String shortenedFloat ( float floatNumber, int maximumCharactersAllowed )
	{
		// Use String class for conversion of primitive types to string.
		String floatString = "" + floatNumber;
		// If this string is longer than the maximum limit length:
		if ( floatString.length() > maximumCharactersAllowed )
		{
			// An exponent such as "E-10" is kept whole.
			String exponent = floatString.indexOf ( 'E' ) < 0 ? "" : floatString.substring ( floatString.indexOf ( 'E' ) );
			// Truncate decimal places.
			floatString = floatString.substring ( 0, maximumCharactersAllowed - exponent.length() );
			// Remove trailing periods if applicable.
			floatString = StringTools.stringWithTrailingCharactersTrimmed ( floatString, '.' ) + exponent;
		}
		// Digits are cut, not rounded: 3.14159f with 4 gives "3.14", and 123.45f with 4 gives
		// "123." trimmed to "123". An exponent form is cut before its exponent: 1.2345678E10f
		// with 6 gives "1.2E10".
		return floatString;
	}
}
