//-----------------------------------------------------------------------------
// JCFont_SmallFont Class
// Constants and functions for handling the fixed font width (5x7) font.
//-----------------------------------------------------------------------------
abstract class JCFont_SmallFont
{
    /**
     * Glyph grid height; every bitmap below holds rows*cols = 35 characters, so changing rows or
     * cols means changing every string too.
     */
    public static final int rows = 7;
    /**
     * Glyph width; within a bitmap the cell at row r, column c sits at index r*cols + c, so row 2,
     * column 4 is index 14.
     */
    public static final int cols = 5;
    /**
     * Horizontal advance per character: 5 + 1 = 6, leaving one blank column between neighbouring
     * glyphs; JCInputBox uses it to decide how many characters fit.
     */
    public static final int defaultSpacing = cols+1;
    /**
     * Vertical size of one text line: 7 + 3 = 10, three more than the glyph itself.
     */
    public static final int defaultHeight = rows+3;

    //---------------------------------------------------------------------
    //  characterExists
    //  Returns true if a character is defined by this font.
    //---------------------------------------------------------------------
    static final String badCharacter = "11111100011000110001100011000111111";
    /**
     * Works by asking getCharacter for the bitmap and checking whether the fallback came back, so
     * both methods must keep using the same fallback object.
     */
    public static boolean characterExists( char character )
    {
        // Compares references, not contents: the default branch returns the badCharacter constant
        // itself, so == is enough to recognise it.
        if ( getCharacter(character) == badCharacter )
            return false;
        else
            return true; 
    }
    
    /**
     * These four control codes, 0x01 to 0x04, have glyphs of their own, so they can be stored and
     * drawn as ordinary chars.
     */
    static final char UP = 0x01;
    static final char DOWN = 0x02;
    static final char LEFT = 0x03;
    static final char RIGHT = 0x04;

    //---------------------------------------------------------------------
    //  getCharacter
    //  Returns the rows*cols bitmap of a character, row by row.
    //  Undefined characters get badCharacter.
    //---------------------------------------------------------------------
    public static String getCharacter ( char character )
    {	
    // Each result is a 35-character string of '0' and '1', read row by row from the top with five
    // characters per row; a '1' marks a set cell.
    switch( character )
        {
        // The four control-code glyphs are reachable through the UP, DOWN, LEFT and RIGHT
        // constants.
        case UP: return "00000001000111010101001000010000000";
        case DOWN: return "00000001000010010101011100010000000";
        case LEFT: return "00000001000100011111010000010000000";
        case RIGHT: return "00000001000001011111000100010000000";
        // Space needs its own case so characterExists accepts it; without one it would fall
        // through to the fallback bitmap.
        case ' ': return "00000000000000000000000000000000000" ;/* Space        */
        // The punctuation set is incomplete: '"', '#', '&', '?', '[', ']', '^', '`', '{' and '}'
        // have no case and get the fallback bitmap.
        case '!': return "00100001000010000100000000010000100" ;/* ! */
        case '$': return "00100011101000001110000010111000100" ;/* $ */
        case '%': return "10000000010001000100010001000000001" ;/* % */
        case '\'': return "01000010000000000000000000000000000" ;/* ' */
        case '(': return "00100010000100001000010000100000100" ;/* ( */
        case ')': return "00100000100001000010000100001000100" ;/* ) */
        case '*': return "00000101010111011111011101010100000" ;/* * */
        case '+': return "00000001000010011111001000010000000" ;/* + */
        case ',': return "00000000000000000000000000010001000" ;/* , */
        case '-': return "00000000000000001110000000000000000" ;/* - */
        case '.': return "00000000000000000000000000000001000" ;/* . */
        case '/': return "00000000010001000100010001000000000" ;/* / */
        // Digits '0' to '9' each have a case; JCInputBox ignores any character without a glyph, so
        // removing a case here stops that character from being typed.
        case '0': return "01110100011000100000100011000101110" ;/* 0 */
        case '1': return "00010000100001000010000100001000010" ;/* 1 */
        case '2': return "01110000010000101110100001000001110" ;/* 2 */
        case '3': return "01110000010000101110000010000101110" ;/* 3 */
        case '4': return "00000100011000101110000010000100001" ;/* 4 */
        case '5': return "01110100001000001110000010000101110" ;/* 5 */
        case '6': return "01110100001000001110100011000101110" ;/* 6 */
        case '7': return "01110000010000100000000010000100000" ;/* 7 */
        case '8': return "01110100011000101110100011000101110" ;/* 8 */
        case '9': return "01110100011000101110000010000101110" ;/* 9 */
        case ':': return "00000000000010000000001000000000000" ;/* : */
        case ';': return "00000000000010000000001000100000000" ;/* ; */
        case '<': return "00000001000100010000010000010000000" ;/* < */
        case '=': return "00000000000111000000011100000000000" ;/* = */
        case '>': return "00000001000001000001000100010000000" ;/* > */
        case '@': return "00000011101000110101100111000001110" ;/* @ */
        // Upper-case letters A to Z follow, each a full 5x7 bitmap in the same row-by-row order.
        case 'A': return "01110100011000111111100011000110001" ;/* A */
        case 'B': return "11110100011000111110100011000111110" ;/* B */
        case 'C': return "01110100011000010000100001000101110" ;/* C */
        case 'D': return "11110100011000110001100011000111110" ;/* D */
        case 'E': return "11111100001000011100100001000011111" ;/* E */
        case 'F': return "11111100001000011110100001000010000" ;/* F */
        case 'G': return "01110100011000010110100011000101110" ;/* G */
        case 'H': return "10001100011000111111100011000110001" ;/* H */
        case 'I': return "11111001000010000100001000010011111" ;/* I */
        case 'J': return "01111000100001000010000101001001100" ;/* J */
        case 'K': return "10001100011001011100100101000110001" ;/* K */
        case 'L': return "01000010000100001000010000100001111" ;/* L */
        case 'M': return "10001110111010110001100011000110001" ;/* M */
        case 'N': return "10001100011100110101100111000110001" ;/* N */
        case 'O': return "01110100011000110001100011000101110" ;/* O */
        case 'P': return "11110100011000111110100001000010000" ;/* P */
        case 'Q': return "01110100011000110001101011001001101" ;/* Q */
        case 'R': return "11110100011000111110100011000110001" ;/* R */
        case 'S': return "01110100011000001110000011000101110" ;/* S */
        case 'T': return "11111001000010000100001000010000100" ;/* T */
        case 'U': return "10001100011000110001100011000101110" ;/* U */
        case 'V': return "10001100011000101010010100010000100" ;/* V */
        case 'W': return "10001100011000110001100011010101010" ;/* W */
        case 'X': return "10001100010101000100010101000110001" ;/* X */
        case 'Y': return "10001100010101000100001000010000100" ;/* Y */
        case 'Z': return "11111000010001000100010001000011111" ;/* Z */
        // The backslash has to be escaped in the char literal, as the single quote is above.
        case '\\': return "00000100000100000100000100000100000" ;/* \ */
        case '_': return "00000000000000000000000000000011111" ;/* _ */
        // Lower-case letters a to z follow, then '|' and '~' as the last defined characters.
        case 'a': return "00000000000111000001011111000101111" ;/* a */
        case 'b': return "10000100001111010001100011000111110" ;/* b */
        case 'c': return "00000000000111010001100001000101110" ;/* c */
        case 'd': return "00001000010111110001100011000101111" ;/* d */
        case 'e': return "00000000000111010001111111000001110" ;/* e */
        case 'f': return "00000001100100011110010000100001000" ;/* f */
        case 'g': return "00000000000111110001111110000111110" ;/* g */
        case 'h': return "10000100001111010001100011000110001" ;/* h */
        case 'i': return "00100000000010000100001000010000100" ;/* i */
        case 'j': return "00010000000001000010000100001001100" ;/* j */
        case 'k': return "01000010000100101010011000101001001" ;/* k */
        case 'l': return "00100001000010000100001000010000100" ;/* l */
        case 'm': return "00000000001101010101101011010110101" ;/* m */
        case 'n': return "00000000001111010001100011000110001" ;/* n */
        case 'o': return "00000000000111010001100011000101110" ;/* o */
        case 'p': return "00000000001111010001100011111010000" ;/* p */
        case 'q': return "00000000000111110001100010111100001" ;/* q */
        case 'r': return "00000000000101101100010000100001000" ;/* r */
        case 's': return "00000000000111010000011100000101110" ;/* s */
        case 't': return "00000010001111001000010000100000110" ;/* t */
        case 'u': return "00000000001000110001100011000101111" ;/* u */
        case 'v': return "00000000001000110001100010101000100" ;/* v */
        case 'w': return "00000000001010110101101011010101010" ;/* w */
        case 'x': return "00000000001000101010001000101010001" ;/* x */
        case 'y': return "00000000001000110001010100010001000" ;/* y */
        case 'z': return "00000000001111100010001000100011111" ;/* z */
        // Defined here, so characterExists returns true for '|'.
        case '|': return "11111111111111111111111111111111111" ;/* | */
        // '~' is listed, so characterExists returns true for it and input boxes accept it.
        case '~': return "00000000000000000000000000000000000" ;/* ~ */
        // Any other char, including the remaining control codes and all non-ASCII characters, gets
        // badCharacter; characterExists spots it only by reference comparison.
        default:  return badCharacter;
        }
    }
}
