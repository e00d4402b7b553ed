import java.io.IOException;
import java.io.RandomAccessFile;

//------------------------------------------------------------------------------
//JCDataDefinition class
//
//Records table format information in memory for quick access from the table class.
//Decodes table definition file and generates formatting information.
//------------------------------------------------------------------------------

public class JCDataDefinition {

/**
 * Appended to the table name to form the file path, so table T reads T.def.
 */
final String dataDefinitionFileExtension = ".def";

/**
 * Column type codes stored in dataType; printTableInformation prints these numbers, not names.
 */
static final int INTEGER = 0;
static final int AUTOINTEGER = 1;          // AutoNumbered integer type
static final int STRING = 2;
static final int FLOAT = 3;

/**
 * Size of every descriptor array; JCRow also holds exactly 100 values.
 */
static final int maximumNumberOfColumns=100;
private RandomAccessFile file;              // Definition file
public String tableName;                        // Table name
public int numberOfColumns;                 // Number of columns in the table

/**
 * Sum of dataLength over all columns, e.g. Integer ID, String Name 64, String Password 8 and Float
 * Hours give 4 + 64 + 8 + 4 = 80 bytes.
 */
int rowSizeInBytes;                         // Length of a row in the file

// Array fields describing the format of the table
int[] dataType =  new int[maximumNumberOfColumns];                // Datatypes of the columns
String[] columnName = new String[maximumNumberOfColumns];         // Names
int[] dataLength = new int[maximumNumberOfColumns];               // Lengths in bytes
int[] maximumInteger = new int[maximumNumberOfColumns];          // Maximum integer autonumber value

//-----------------------------------------------------------------------------
//  Constructor
public JCDataDefinition ( String table )
//-----------------------------------------------------------------------------
{
    // Open, read and close run in this order. A missing file or a malformed line ends the whole
    // process through System.exit(1).
    tableName=table;

    // Open the file with the table definition in it
    openDefinitionFile();

    // Read the information from the file and prepare the column descriptors
    try
        {
        cacheDataDefinition();
        }
    finally
        {
        // Close the file
        closeDefinitionFile();
        }
}

//-----------------------------------------------------------------------------
private void openDefinitionFile()
//-----------------------------------------------------------------------------
{
// A file that cannot be opened ends the program with exit status 1.
try
    {
        // Open Table definition file
        file = new RandomAccessFile (tableName + dataDefinitionFileExtension,  "r" );
        if ( file == null )
        {
            Debug.error("Cannot access " + tableName + dataDefinitionFileExtension);
            System.exit(1);
        }
    }
catch (IOException error )
    {
        Debug.error("Cannot access " + tableName + dataDefinitionFileExtension);
        System.exit(1);
    }
}

//-----------------------------------------------------------------------------
private void closeDefinitionFile()
//-----------------------------------------------------------------------------
{
// A failed close is only logged; the definition is already cached by then.
try
    {
        file.close();
    }
catch (IOException error )
    {
        Debug.error("Cannot access " + tableName + dataDefinitionFileExtension);
    }
}

//-----------------------------------------------------------------------------
private void cacheDataDefinition()
//-----------------------------------------------------------------------------
{
/********************************************************************************
	Explanation of table/format notation:

	  Datatype  Column Name     Length
	---------------------------------------
	| Integer	| ID			|			| 		An integer not containing meaningless leading zeros
	| String	| Name			| 64		| 		An alphanumeric string
	| String	| Password		| 8			| 		An alphanumeric string
	| Float		| Hours			| 			|
	---------------------------------------

  First column = datatype:
				Integer, String, or Float
  Second column = Column name
  Third column = Length in bytes for strings, or "autonumber" for an
                 auto-numbered integer column
 
*********************************************************************************/
int columnNumber, i;
String[] componentWord=null;
String line = null;

try
    {
        file.seek(0);                       // Move to the beginning of the file

        columnNumber = 0;
        // The loop stops once one byte or less remains, so a single trailing newline is not read
        // as another column line.
        rowSizeInBytes=0;

        // Read all of the information in the table header, and dump it into the row
        // descriptor arrays in memory.

        while ( file.getFilePointer() < file.length()-1 )
            {
            // Get the table attributes & populate the table descriptors
            line = file.readLine();
            // Fields must be separated by exactly one space; tabs do not split, and two spaces
            // yield an empty word that shifts the fields. Every line needs at least a type and a
            // name, or index 1 is out of bounds; a blank line fails the same way.
            componentWord = breakSentenceIntoWords(line," ");

            // Get column name
            columnName[columnNumber] = componentWord[1];

            // Determine type of column
            if (componentWord[0].equalsIgnoreCase("Integer"))
                {
                // Integers and floats always take 4 bytes; a third word of "autonumber" changes
                // the type but not the length.
                dataType[columnNumber] = INTEGER;
                dataLength[columnNumber]=4;
                
                // Check for autonumber
                if ( componentWord.length>2 && componentWord[2]!=null )
                    if ( componentWord[2].equalsIgnoreCase("autonumber") )
                        dataType[columnNumber]=AUTOINTEGER;
                }
            else if (componentWord[0].equalsIgnoreCase("Float"))
                {
                dataType[columnNumber] = FLOAT;
                dataLength[columnNumber]=4;
                }
            else if (componentWord[0].equalsIgnoreCase("String"))
            {
                // The third word must be a decimal byte count; non-numeric text throws
                // NumberFormatException, which is not caught here.
                dataType[columnNumber] = STRING;

                // Get the string length
                if ( componentWord.length>2 )
                    dataLength[columnNumber] = Integer.parseInt(componentWord[2]);
                else
                    {
                    Debug.error("Error in " + tableName + ".DEF: String length expected line "+(columnNumber+1));
                    System.exit(1);
                   }
                }
            else
                {
                Debug.error("Error: Unknown datatype '"+componentWord[0]+"' in table "+tableName);
                System.exit(1);
                }

            // Row length
            rowSizeInBytes+=dataLength[columnNumber];

            // Increment column number and check for column maximum before another line is read
            columnNumber++;
            if ( columnNumber == maximumNumberOfColumns && file.getFilePointer() < file.length()-1 )
                    {
                    Debug.error("Maximum number of columns exceeded in table "+tableName);
                    System.exit(1);
                    }            
            }
        
        // Set only after the whole file is read, so if an IOException cuts the loop short it stays
        // 0.
        numberOfColumns = columnNumber;
        
        // Initialize maximum Integer values
        for ( i=0; i < numberOfColumns; i++ )
            maximumInteger[ i ] = -1;
        }
    
catch (IOException error )
    {
        Debug.error("File error with " + tableName);
        }
}

//-----------------------------------------------------------------------------
//  breakSentenceIntoWords
//-----------------------------------------------------------------------------
public static String[] breakSentenceIntoWords( String sentence, String breakCharacter )
{
// Splits on every occurrence of a one-character separator: "String Name 64" gives
// ["String","Name","64"], "a  b" gives ["a","","b"], and "" gives [""]. A sentence of n characters
// has at most n separators, hence n + 1 slots. A longer breakCharacter never equals a
// one-character substring, so the whole sentence comes back as one word.
int i;
int wordNumber=0;
int maximumWords=sentence.length()+1;
String[] word = new String[maximumWords];
for( i=0;i<maximumWords;i++ ) word[i]="";           // Clear string

for( i=0; i < sentence.length(); i++ )
    {
    String character = sentence.substring(i,i+1);
    if ( character.equals(breakCharacter) )
        wordNumber++;
    else
        word[wordNumber] += character;
    }
    
// Alter word information to fit the # of words in the sentence
String[] returnString = new String[wordNumber+1];

// Copy new components
for( i=0; i < wordNumber+1; i++ ) returnString[i]=word[i];
return returnString;
}

//-----------------------------------------------------------------------------
private void printTableInformation()
//-----------------------------------------------------------------------------
{
// Prints dataType as its numeric code, 0 to 3.
Debug.println("Row length = "+rowSizeInBytes+" bytes");
Debug.println("Number of columns = "+numberOfColumns);

Debug.println("Column Information (column, length, datatype): ");

for ( int i=0; i<numberOfColumns; i++ )
    Debug.println("("+i+", "+dataLength[i]+", "+dataType[i]+") ");
}

}	// end of JCDataDefinition
