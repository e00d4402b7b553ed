import java.nio.charset.StandardCharsets;

//-----------------------------------------------------------------------------
// JCRow class
//-----------------------------------------------------------------------------

public class JCRow
{
    public JCTable table;

    /**
     * Sized to match JCDataDefinition.maximumNumberOfColumns; only the first numberOfColumns
     * entries start as "", the rest are null.
     */
    private String[] value = new String[JCDataDefinition.maximumNumberOfColumns];


    // Constructor - Creates a row with the table format.
    public JCRow(JCTable t)
    {
        table = t;
        int i;

        // Initialize the row with blank data
        for( i=0; i<t.definition.numberOfColumns; i++ )
        {
            value[i]="";
        }
    }

    //----------------------------------------
    // Get functions ---------------------
    //----------------------------------------

    // int getInt( int column ) ------------
    public final int getInt( int index )
    {
    // An empty cell reads as 0; other non-numeric text throws NumberFormatException.
    if ( value[index].equals("") )
        return 0;
    else
        return Integer.parseInt(value[index]);
    }

    // int getInt( String column ) ------------
    public final int getInt( String columnName )
    {
    // An unknown name gives -1, which is then used as the index and throws.
    int index = getColumnNumber( columnName );
    if ( value[index].equals("") )
        return 0;
    else
        return Integer.parseInt(value[index]);
    }

    // String getString( int column ) ------------
    public final String getString( int index )
    {
    // Trims trailing spaces, then turns '~' into a space.
    return characterReplace(JCTable.stringWithTrailingCharactersTrimmed(value[index],(char) 0x20),(char) 0x7E, (char) 0x20);
    }

    // String getString( String column ) ------------
    public final String getString( String columnName )
    {
    int index = getColumnNumber( columnName );
    return characterReplace(JCTable.stringWithTrailingCharactersTrimmed(value[index],(char) 0x20),(char) 0x7E, (char) 0x20);
    }

    // float getFloat( String column ) ------------
    public final float getFloat( String columnName )
    {
    int index = getColumnNumber( columnName );
    if ( value[index].equals("") )
        return 0;
    else
        return Float.parseFloat(value[index]);
    }

    // float getFloat( int column ) ------------
    public final float getFloat( int index )
    {
    if ( value[index].equals("") )
        return 0;
    else
        return Float.parseFloat(value[index]);
    }

    // --------------------------------------------------------------------
    // Set functions ------------------------------------------------------
    // --------------------------------------------------------------------

    public final boolean setInt( int index, int x )           // Set Integer Column
        { return setString( index, ""+x ); }

    /**
     * Numbers are stored as decimal text, e.g. 42 becomes "42"; setFloat stores Float's text, such
     * as "1.5".
     */
    public final boolean setInt( String columnName, int x )   // Set Integer Column
        { return setString( columnName, ""+x ); }

    public final boolean setString( String columnName, String x )
        {
        int index = getColumnNumber( columnName );
        // False only for an unknown column name; the int-index setters always return true.
        if ( index == -1 ) return false;
        value[ index ] = x;
        return true;
        }

    public boolean setString( int index, String x )
        {
        value[ index ] =  x;
        return true;
        }

    public boolean setFloat( String columnName, float x )
        { return( setString( columnName, ""+x ) ); }
        
    public boolean setFloat( int index, float x )
        { return( setString( index, ""+x ) ); }

    // --------------------------------------------------------------------
    // Utility functions --------------------------------------------------
    // --------------------------------------------------------------------

    private int getColumnNumber( String columnName )
    {
    // Matches names ignoring case and returns the first hit; prints to standard error and returns
    // -1 when none match.
    int i;
    for( i=0; i < table.definition.numberOfColumns; i++ )
        if ( table.definition.columnName[i].equalsIgnoreCase(columnName) )
            return i;

    System.err.println("Column name not found: "+columnName);
    return -1;
    }

    // characterReplace(String, char, char) ----------------------------
    public static String characterReplace( String s, char from, char to )
    {
    int i;
    // Works on the UTF-8 bytes. Bytes are signed, so a from above 0x7F never matches, and to is
    // cut to its low byte.
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    for( i=0; i < b.length; i++ )
        {
        if ( b[i] == from )
        b[i] = (byte) to;
        }
    return new String( b, StandardCharsets.UTF_8 );
    }

}
