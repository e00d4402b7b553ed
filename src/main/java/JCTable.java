/*
 * Keeps one table as fixed-width binary rows in a single file named tableName plus ".dat", and
 * answers select, join, delete, update and insert calls by scanning that file from the first byte.
 * Each public operation opens the file, walks it row by row in column order using the types and
 * byte lengths from definition, and closes it again, so the shared file field is live only inside
 * one call. Rows are read by getNextJCRow and written by insertRowAtPointer or
 * insertRowAtPointerWithoutAutonumber. Deleting copies the last row over the removed one and
 * shortens the file, so row order is not preserved. An optional memory cache holds the first rows
 * of the file; select reads those from memory and the rest from disk, and the cache is rebuilt
 * after each delete and update. AND and OR combinations match rows by their AUTOINTEGER column.
 */
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class JCTable {
	static final int maximumNumberOfRecords = -1;
	/**
	 * When true, every insert path logs recordsExceededMessage and writes nothing; the public
	 * insert methods then return -1.
	 */
	boolean insertNotPermitted = false;
	/**
	 * Logged when an insert is refused and when a select or join reaches maximumNumberOfResults
	 * matches.
	 */
	final String recordsExceededMessage =
		"\nInsert ignored. 100 records cannot be exceeded" 
		+ " with the non-commercial version of JCDatabase. Please visit"
		+" www.vendor.example/JCDatabase for registration instructions.\n";

	/**
	 * Also forms the data file name, resolved against the working directory, and is compared in
	 * delete(JCRow[]) to check that the rows came from this table.
	 */
	public String tableName;
	/**
	 * Supplies each column's name, type and byte length, the rowSizeInBytes that every scan steps
	 * by, and maximumInteger, which remembers the largest value per integer column so that
	 * AUTOINTEGER numbering need not rescan.
	 */
	public JCDataDefinition definition;
	public final String dataFileExtension = ".dat";
	/**
	 * Opened by openDataFile in read-write mode at the start of an operation and closed at its
	 * end; getNextJCRow, deleteRowAtPointer, the insert and update helpers and getMaxInteger all
	 * expect it to be open and positioned at the start of a row.
	 */
	private RandomAccessFile file;
	/**
	 * Once this many rows match, select and the join select drop everything they found and return
	 * null.
	 */
	private final int maximumNumberOfResults = 1000000;
	
	/**
	 * Byte budget for the memory cache; 0 means no cache, and only a positive value makes delete
	 * and update rebuild it.
	 */
	public int cacheSizeInBytes;
	/**
	 * Row k of the cache is the row at byte offset k * rowSizeInBytes, which select relies on when
	 * it seeks past the cached rows.
	 */
	private Vector cache;
	
	/**
	 * Builds a table without a cache, so cache stays null, numberOfCachedRecords stays 0 and
	 * select reads every row from disk.
	 */
	public JCTable(String name) {
		definition = new JCDataDefinition(name);
		tableName = name;
		cacheSizeInBytes = 0;
	}
	
	/**
	 * Fills the cache at once from the current file contents.
	 */
	public JCTable(String name, int cacheSize) {
		definition = new JCDataDefinition(name);
		tableName = name;
		cacheSizeInBytes = cacheSize;
		createMemoryCache();
	}
	
	/**
	 * Does nothing; every write already goes straight to the file and the file is closed at the
	 * end of each operation.
	 */
	public void comit() {
	}
	
	/**
	 * Count of leading rows held in cache; select reads rows below this index from memory and
	 * starts its disk reads just after them.
	 */
	protected int numberOfCachedRecords = 0;
	
	private void createMemoryCache() {	
		// work out approx number of records that can be held in cacheSizeInBytes
		int maximumNumberOfCachedRecords = cacheSizeInBytes / definition.rowSizeInBytes + 1; // the +1 is to make sure we don't read in zero
		// The argument is only an initial capacity; the Vector grows if more rows are added.
		cache = new Vector(maximumNumberOfCachedRecords);
		cache.clear();
		openDataFile();
		try {
			file.seek(0);
			numberOfCachedRecords = 0;
			// Continues while at least one whole row remains, so trailing bytes shorter than a row
			// are never read. Example: length 50, rowSizeInBytes 20: rows at 0 and 20 are read,
			// then 40 <= 30 fails and the loop ends.
			while (file.getFilePointer() <= file.length() - definition.rowSizeInBytes) {
				JCRow row = getNextJCRow();
				// Keeps a row only if it ends below the budget. Example: rowSizeInBytes 20,
				// cacheSizeInBytes 100: rows ending at 20, 40, 60 and 80 are kept, the row ending
				// at 100 is not, so 4 rows are cached; the loop still reads the rest of the file.
				if (file.getFilePointer() < cacheSizeInBytes) {
					cache.add(row);
					numberOfCachedRecords++;
				}
			}
			Debug.print(numberOfCachedRecords + " records cached from table " + tableName);
		} catch (IOException e) {
			Debug.error("General error while creating cache");
			return;
		}
		closeDataFile();
	}
	
	// selectAll()
	public JCRow[] select() {
		// quick way of getting all rows: a null value matches every row
		return select(definition.columnName[0], "<>", (String) null);
	}
	
	// select(column, operator, value) 
	// *** int value ***
	public JCRow[] select(String column, String operator, int value) {
		// Turns the number into decimal text and delegates; the column's own type decides how that
		// text is parsed.
		return select(column, operator, "" + value);
	}
	
	// select(column, operator, value) 
	// *** float value ***
	public JCRow[] select(String column, String operator, float value) {
		// Float text comes from Float.toString, for example 2.5f gives "2.5", which
		// Float.parseFloat reads back exactly for FLOAT columns.
		return select(column, operator, "" + value);
	}
	
	// select(column, operator, value)
	// *** string value ***
	public JCRow[] select(String column, String operator, String value) {
		// Walks every row, cached ones first and then the file, and keeps those whose column
		// compares true against value under operator, returning them in file order; it returns
		// null on a bad operator, an IO error or reaching maximumNumberOfResults.
		if (validateOperator(operator) == false) {
			Debug.error("Bad operator '" + operator 
				+ "' in delete statement - no rows will be deleted");
			return null;
		}
		// Column names match ignoring case; an unknown name gives -1.
		int columnNumber = getColumnNumber(column);
		boolean columnIsNumeric = false;
		// data types 0 and 1 are integer and autointeger
		if (definition.dataType[columnNumber] == JCDataDefinition.INTEGER
			|| definition.dataType[columnNumber] == JCDataDefinition.AUTOINTEGER) {
			columnIsNumeric = true;
		}
		
		int i, j = 0;
		Vector results = new Vector(1000);
		JCRow[] returnedResults;
		int numberOfResults = 0;
		
		openDataFile();
		try {
			int row = 0;
			file.seek(0);
			boolean end = false;
			while (end == false) {
				JCRow thisJCRow;
				// On the last cached row the file is moved past all cached bytes, so the next disk
				// read starts at row numberOfCachedRecords. Example: 3 cached rows of 20 bytes are
				// taken from memory, then the file is seeked to 60 and row 3 comes from disk.
				if (row < numberOfCachedRecords) {
					// get from cache
					thisJCRow = (JCRow)cache.elementAt(row);
					if (row == numberOfCachedRecords - 1) {
						file.seek(numberOfCachedRecords*definition.rowSizeInBytes);
					}
				} else {
					// Stops when less than a whole row remains after the cached rows.
					if (file.getFilePointer() > file.length() - definition.rowSizeInBytes) {
						end = true;
						break;
					}
					thisJCRow = getNextJCRow();
				}
				// The column value is taken as text and parsed back according to the column type
				// below.
				String columnValueToMatch = thisJCRow.getString(columnNumber);
				boolean rowMatches = false;
				// A null value matches every row whatever the operator, which is how the
				// no-argument select returns the whole table.
				if (value == null) {
					rowMatches = true;
				} else if (definition.dataType[columnNumber] == JCDataDefinition.INTEGER
					|| definition.dataType[columnNumber] == JCDataDefinition.AUTOINTEGER) {
					// INTEGER OR AUTOINTEGER comparison
					int actualValue = Integer.parseInt(columnValueToMatch);
					// Parsed again for each row; text that is not an integer makes
					// Integer.parseInt throw NumberFormatException.
					int valueToCompare = Integer.parseInt(value);
					// Each operator test runs independently, but since validateOperator has
					// accepted one of eight spellings, at most one of these tests can apply.
					if (operator.equals("=") || operator.equals("==")) {
						if (actualValue == valueToCompare) {
							rowMatches = true;
						}
					} 
					if (operator.equals(">")) {
						if (actualValue > valueToCompare) {
							rowMatches = true;
						}
					}
					if (operator.equals("<")) {
						if (actualValue < valueToCompare) {
							rowMatches = true;
						}
					}
					if (operator.equals(">=")) {
						if (actualValue >= valueToCompare) {
							rowMatches = true;
						}
					}
					if (operator.equals("<=")) {
						if (actualValue <= valueToCompare) {
							rowMatches = true;
						}
					}
					if (operator.equals("!=") || operator.equals("<>")) {
						if (actualValue != valueToCompare) {
							rowMatches = true;
						}
					} 
				} else {
					// FLOAT or STRING comparison
					if (definition.dataType[columnNumber] == JCDataDefinition.FLOAT) {
						// Floats are compared exactly, so "=" only matches a bit-for-bit equal
						// value.
						float actualValue = Float.parseFloat(columnValueToMatch);
						float valueToCompare = Float.parseFloat(value);
						if (operator.equals("=") || operator.equals("==")) {
							if (actualValue == valueToCompare) {
								rowMatches = true;
							}
						} 
						if (operator.equals(">")) {
							if (actualValue > valueToCompare) {
								rowMatches = true;
							}
						}
						if (operator.equals("<")) {
							if (actualValue < valueToCompare) {
								rowMatches = true;
							}
						}
						if (operator.equals(">=")) {
							if (actualValue >= valueToCompare) {
								rowMatches = true;
							}
						}
						if (operator.equals("<=")) {
							if (actualValue <= valueToCompare) {
								rowMatches = true;
							}
						}
						if (operator.equals("!=") || operator.equals("<>")) {
							if (actualValue != valueToCompare) {
								rowMatches = true;
							}
						} 
					} else {
						String actualValue = columnValueToMatch;
						String valueToCompare = value;
						if (operator.equals("=") || operator.equals("==")) {
							if (actualValue.equals(valueToCompare)) {
								rowMatches = true;
							}
						} 
						// For strings, the ordering operators compare lengths, not characters;
						// "!=" and "<>" compare the text itself.
						if (operator.equals(">")) {
							if (actualValue.length() > valueToCompare.length()) {
								rowMatches = true;
							}
						}
						if (operator.equals("<")) {
							if (actualValue.length() < valueToCompare.length()) {
								rowMatches = true;
							}
						}
						if (operator.equals(">=")) {
							if (actualValue.length() >= valueToCompare.length()) {
								rowMatches = true;
							}
						}
						if (operator.equals("<=")) {
							if (actualValue.length() <= valueToCompare.length()) {
								rowMatches = true;
							}
						}
						if (operator.equals("!=") || operator.equals("<>")) {
							if (actualValue.equals(valueToCompare) == false) {
								rowMatches = true;
							}
						}
					}
				}
				if (rowMatches) {
					results.add(thisJCRow);
					numberOfResults++;
				}
				// Checked after every row, so the limit applies to matches found so far, not to
				// rows read.
				if (numberOfResults >= maximumNumberOfResults) {
					Debug.error(recordsExceededMessage);
					closeDataFile();
					return null;
				}
				row++;
			}
		} catch (IOException e) {
			Debug.error("General error in select, table " + tableName);
			closeDataFile();
			return null;
		}
		closeDataFile();
		
		// Copies the Vector into a typed array, keeping file order.
		returnedResults = new JCRow[results.size()];
		for (i = 0; i < results.size(); i++) {
			returnedResults[i] = (JCRow)results.elementAt(i);
		}
		
		return returnedResults;
	}
	
	// select(column, operator, value, option, column2, operator2, value2())
	public JCRow[] select(String column, String operator, String thisValue, String option, 
		String column2, String operator2, String thisValue2) {
		// The option is compared case-sensitively, so "and" is refused and null is returned.
		if (option.equals("AND") || option.equals("OR")) {
			
		} else {
			Debug.error("Combination '" + option + "' in select method not valid - must be either 'AND' or 'OR'. No records will be returned");
			return null;
		}
		
		// Runs two complete selects; if either returns null, setRelationship returns null.
		JCRow[] t1 = select(column, operator, thisValue);
		JCRow[] t2 = select(column2, operator2, thisValue2);
		
		return setRelationship(t1, option, t2);
	}
	
	// setRelationship()
	public JCRow[] setRelationship(JCRow[] t1, String option, JCRow[] t2) { 
		// An invalid option here ends the program through System.exit(1) instead of returning
		// null.
		if (option.equals("AND") || option.equals("OR")) {

		} else {
			Debug.error("Combination '" + option + "' in select method not valid - must be either 'AND' or 'OR'. No records will be returned");
			System.exit(1);
			return null;
		}

		int i, j, k = 0;
		Vector join = new Vector(1000);

		// A null side gives null. An empty side gives an empty array for AND and the other side
		// for OR.
		if (t1 == null) return null;
		if (t1.length == 0) {
			JCRow[] empty = new JCRow[0];
			return option.equals("OR") ? t2 : empty;
		}
		if (t2 == null) return null;
		if (t2.length == 0) {
			JCRow[] empty = new JCRow[0];
			return option.equals("OR") ? t1 : empty;
		}

		// get column numbers of autoIntegers
		int c1 = t1[0].table.columnNumberOfAUTOINTEGER();
		int c2 = t2[0].table.columnNumberOfAUTOINTEGER();

		// This test checks only this table's columns.
		if (!tableHasAColumnOfTypeAUTOINTEGER()) {
			Debug.error("Table " + tableName + " must have column of unique values of type AUTOINTEGER before union or conjunction select statements can be executed. No records returned.");
			System.exit(1); // terminate the program
			return null;
		} else {

			// Adds a t1 row once for every t2 row with the same id. Example: t1 ids {1,2,3} and t2
			// ids {2,3,4} give join = [row 2, row 3] and joinlength 2.
			for (i = 0; i < t1.length; i++) {
			     for (j = 0; j < t2.length; j++) {
				    if (t1[i].getInt(c1) == t2[j].getInt(c2)) {
					join.add( t1[i]);
				    }			
			     }
			} 

			int joinlength = join.size();

			// if conjuction, return result		
			if (option.equals("AND")) {
			     JCRow[] conjunction = new JCRow[joinlength];
			     for (i = 0; i < joinlength; i++) {
				  conjunction[i] = (JCRow) join.elementAt(i);
			     }
			     return conjunction;
			}

			// it's a union: all rows of t1 plus the rows of t2 that are not in the conjunction
			i = 0;
			// Size is all of t1 plus t2 minus the shared rows; in the example 3 + 3 - 2 = 4,
			// filled with t1's rows 1, 2, 3 and t2's row 4.
			JCRow[] union = new JCRow[t1.length + t2.length - joinlength];
			for (j = 0; j < t1.length; j++) {
			     union[i++] = t1[j];
			}
			for (j = 0; j < t2.length; j++) {
			     boolean inconjunc = false;
			     for (k = 0; k < joinlength; k++) {
				  // join holds t1 rows, so their id is read with c1 while t2's id uses c2.
				  if (t2[j].getInt(c2) == ((JCRow) join.elementAt(k)).getInt(c1)) {
				       inconjunc = true;
				       break;
				  }
			     }
			     if (inconjunc == false) {
				  union[i++] = t2[j];
			     }
			}
			// Only logs when the filled count differs from the computed size; the array is
			// returned either way.
			if (i != t1.length + t2.length - joinlength) {
			     Debug.error("Unknown error with union algorithm");
			}
			return union;
		}
	}
	
	// select(column, joinColumn, JCRow[])
	public JCRow[] select(String column, String joinColumn, JCRow[] join) {
		// An empty join array returns an empty result before join[0] is used to find the other
		// table.
		if (join.length == 0) {
			JCRow[] empty = new JCRow[0];
			return empty;
		}
		
		// joinColumnNumber is resolved against the first row's table and then applied to every row
		// of join.
		JCTable joinTable = join[0].table;
		int columnNumber = getColumnNumber(column);
		int joinColumnNumber = joinTable.getColumnNumber(joinColumn);
		// An unknown column on either side ends the program.
		if (columnNumber == -1) {
			Debug.error("Critical error with join select method: Column "
				+ column + " from " + tableName + " not found");
			System.exit(1);
		}
		if (joinColumnNumber == -1) {
			Debug.error("Critical error with join select method: Column "
				+ joinColumn + " from " + joinTable.tableName + " not found");
			System.exit(1);
		}
		
		int i, j = 0;
		Vector results = new Vector(1000);
		JCRow[] returnedResults;
		int numberOfResults = 0;
		
		openDataFile();
		try {
			file.seek(0);
			// Reads every row from disk and does not use the cache.
			while (file.getFilePointer() <= file.length() - definition.rowSizeInBytes) {
				JCRow thisJCRow = getNextJCRow();
				String columnValueToMatch = thisJCRow.getString(columnNumber);
				boolean rowMatches = false;
				for (j = 0; j < join.length; j++) {
				    // A row matches when its column text equals the join column text of any row in
				    // join; the search stops at the first hit.
				    if (columnValueToMatch.equals(join[j].getString(joinColumnNumber))) {
                        rowMatches = true;
						break;
				    }
                }
				if (rowMatches) {
					results.add(thisJCRow);
					numberOfResults++;
				}
				if (numberOfResults >= maximumNumberOfResults) {
					Debug.error(recordsExceededMessage);
					closeDataFile();
					return null;
				}
			}
		} catch (IOException e) {
			Debug.error("General error in join select, table " + tableName);
			closeDataFile();
			return null;
		}
		closeDataFile();
		
		returnedResults = new JCRow[results.size()];
		for (i = 0; i < results.size(); i++) {
			returnedResults[i] = (JCRow)results.elementAt(i);
		}
		
		return returnedResults;
	}
	
	// select(column, joinColumn, JCTable)
	public JCRow[] select(String column, String joinColumn, JCTable join) {
		// Loads every row of the other table through its no-argument select and joins against
		// them.
		return select(column, joinColumn, join.select());
	}
	
	/**
	 * Reads one whole row from the current file position, column by column, leaving the pointer at
	 * the start of the next row; it returns null on an unknown type or an IO error, so callers
	 * must first check that a whole row remains.
	 */
	private JCRow getNextJCRow() {
		JCRow thisJCRow = new JCRow(this);
		int i;
		try {
			for (i = 0; i < definition.numberOfColumns; i++) {
				switch (definition.dataType[i]) {				
					case JCDataDefinition.INTEGER: {
						// RandomAccessFile.readInt reads four bytes, high byte first.
						thisJCRow.setInt(i, file.readInt());
						break;
					} 
					case JCDataDefinition.STRING: { // fixed-length string
						// Strings take exactly dataLength bytes of UTF-8. Padding spaces written by
						// fixedLength stay in the value.
						byte[] stringBytes = new byte[definition.dataLength[i]];
						file.read(stringBytes);
						thisJCRow.setString(i, new String(stringBytes, StandardCharsets.UTF_8));
						break;
					}
					case JCDataDefinition.FLOAT: {
						thisJCRow.setFloat(i, file.readFloat());
						break;
					}
					case JCDataDefinition.AUTOINTEGER: {
						// AUTOINTEGER values are stored exactly like INTEGER values.
						thisJCRow.setInt(i, file.readInt());
						break;
					}
					default: {
						Debug.error("Unknown data-type found in getNextJCRow");
						return null;
					}
				}
			}
		} catch (IOException e) {
			Debug.error("General error in getNextRow, table " + tableName);
			return null;
		}
		return thisJCRow;
	}
	
	public boolean validateOperator(String operator) {
		// Accepts exactly eight spellings, with no trimming; "==" acts as "=" and "<>" acts as
		// "!=" in every comparison below.
		if (operator.equals("=") || operator.equals("==") 
			|| operator.equals(">") || operator.equals("<") 
			|| operator.equals(">=") || operator.equals("<=")
			|| operator.equals("!=") || operator.equals("<>")) {
		} else {
			return false;
		}
		return true;
	}
	
	// delete(columnName, operator, value) 
	// *** int value ***
	public int delete(String columnName, String operator, int value) {
		// Delegates with the number as decimal text.
		return delete(columnName, operator, "" + value);
	}
	
	
	// delete(JCRow[])
	public int delete(JCRow[] rowsToDelete) {
		// Null gives -1 and an empty array gives 0 without opening the file.
		if (rowsToDelete == null) {
			return -1;
		} else if (rowsToDelete.length == 0) {
			return 0; // do nothing
		}
		
		// make sure that JCTable rowsToDelete are from the same JCTable
		String tname = rowsToDelete[0].table.tableName;
		// Rows from a table with another name end the program.
		if (tableName.equals(tname) == false) {
			Debug.error("delete(JCRow[] rowsToDelete) is being executed from table " + tableName
				+ " but rowsToDelete is from table " + tname + ". The tables need to match.");
			System.exit(1);
		}
		
		if (tableHasAColumnOfTypeAUTOINTEGER() == false) {
			Debug.error("delete(JCRow[] rowsToDelete) is being executed from table " + tableName
				+ " that does not have a column of type AUTOINTEGER.");
			System.exit(1); // terminate the program
		}
		
		long rowPointer;
		int column = 0;
		int numberOfRowsDeleted = 0;
		int value;
		boolean rowMatches;
		
		openDataFile();
		try {
			file.seek(0);
			while (file.getFilePointer() <= file.length() - definition.rowSizeInBytes) {
				rowPointer = file.getFilePointer();
				// Only AUTOINTEGER columns are read; other columns are skipped by dataLength, so
				// each column's dataLength must equal the bytes it occupies in the file.
				for (column = 0; column < definition.numberOfColumns; column++) {
					if (definition.dataType[column] == JCDataDefinition.AUTOINTEGER) {
						rowMatches = false;
						value = file.readInt();
						for (int loop = 0; loop < rowsToDelete.length; loop++) {
							if (rowsToDelete[loop].getInt(column) == value) {
								rowMatches = true;
								break;
							}
						}
						// After the last row is copied over this slot, the pointer is back at
						// rowPointer, so the next pass reads the moved row. Example: ids [1,2,3],
						// deleting {1,3}: slot 0 becomes 3 and the file holds [3,2]; 3 matches
						// again, giving [2]; 2 does not match, and 2 rows are reported deleted.
						if (rowMatches) {
							file.seek(rowPointer);
							deleteRowAtPointer();
							file.setLength(file.length() - definition.rowSizeInBytes);
							numberOfRowsDeleted++;
							// get out of current column and move onto next row
							break;
						}
					} else {
						file.skipBytes(definition.dataLength[column]);
					}
				}
			} 
		} catch (IOException e) {
			Debug.error("General error in delete(JCRow rowsToDelete[]), table " + tableName);
			closeDataFile();
			return -1;
		}
		closeDataFile();
		// Rows have moved and the file is shorter, so the cached prefix is read again.
		if (cacheSizeInBytes > 0) {
			createMemoryCache();
		}
		
		return numberOfRowsDeleted;
	}
	
	/**
	 * True as soon as any column has type AUTOINTEGER.
	 */
	private boolean tableHasAColumnOfTypeAUTOINTEGER() {
		boolean tableHasAColumnOfTypeAUTOINTEGER = false;
		for (int loop = 0; loop < definition.numberOfColumns; loop++) {
			if (definition.dataType[loop] == JCDataDefinition.AUTOINTEGER) {
				tableHasAColumnOfTypeAUTOINTEGER = true;
				break;
			} 
		}
		return tableHasAColumnOfTypeAUTOINTEGER;
	}
	
	// returns -1 if column of type autointeger is not found
	private int columnNumberOfAUTOINTEGER() {
		// Returns the first AUTOINTEGER column when there are several.
		int columnNumber = -1;
		for (int loop = 0; loop < definition.numberOfColumns; loop++) {
			if (definition.dataType[loop] == JCDataDefinition.AUTOINTEGER) {
				columnNumber = loop;
				break;
			} 
		}
		return columnNumber;
	}

	// delete(columnName, operator, value) 
	// *** float value ***
	public int delete(String columnName, String operator, float value) {
		// Delegates with the float's Float.toString text.
		return delete(columnName, operator, "" + value);
	}
	
	// delete(columnName, operator, value) 
	// *** string value ***
	public int delete(String columnName, String operator, String value) {
		// columnName is resolved by getColumnNumber. Deletion uses the same
		// overwrite-with-last-row step as delete(JCRow[]). A bad operator returns 0, and an IO
		// error returns -1.
		if (validateOperator(operator) == false) {
			Debug.error("Bad operator '" + operator 
				+ "' in delete statement - no rows will be deleted");
			return 0;
		}
		
		int column;
		boolean rowMatches;
		
		// An unknown name gives -1, which no column index equals, so every column is skipped and 0
		// rows are deleted.
		column = getColumnNumber(columnName);
		long rowPointer;
		int numberOfRowsDeleted = 0;
		
		openDataFile();
		try {
			file.seek(0);
			while (file.getFilePointer() <= file.length() - definition.rowSizeInBytes) {
				rowPointer = file.getFilePointer();
				for (int loop = 0; loop < definition.numberOfColumns; loop++) {
					// Only the tested column is read; the others are skipped by dataLength.
					if (loop == column) {
						rowMatches = false;
						if (definition.dataType[column] == JCDataDefinition.INTEGER
							|| definition.dataType[column] == JCDataDefinition.AUTOINTEGER) {
							// INTEGER OR AUTOINTEGER comparison
							int actualValue = file.readInt();
							// Text that is not an integer makes Integer.parseInt throw
							// NumberFormatException.
							int valueToCompare = Integer.parseInt(value);
							if (operator.equals("=") || operator.equals("==")) {
								if (actualValue == valueToCompare) {
									rowMatches = true;
								}
							} 
							if (operator.equals(">")) {
								if (actualValue > valueToCompare) {
									rowMatches = true;
								}
							}
							if (operator.equals("<")) {
								if (actualValue < valueToCompare) {
									rowMatches = true;
								}
							}
							if (operator.equals("!=") || operator.equals("<>")) {
								if (actualValue != valueToCompare) {
									rowMatches = true;
								}
							}
							if (operator.equals(">=")) {
								if (actualValue >= valueToCompare) {
									rowMatches = true;
								}
							}
							if (operator.equals("<=")) {
								if (actualValue <= valueToCompare) {
									rowMatches = true;
								}
							}
						} else {
							if (definition.dataType[column] == JCDataDefinition.FLOAT) {
								// FLOAT comparison
								float actualValue = file.readFloat();
								float valueToCompare = Float.parseFloat(value);
								if (operator.equals("=") || operator.equals("==")) {
									if (actualValue == valueToCompare) {
										rowMatches = true;
									}
								} 
								if (operator.equals(">")) {
									if (actualValue > valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<")) {
									if (actualValue < valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("!=") || operator.equals("<>")) {
									if (actualValue != valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals(">=")) {
									if (actualValue >= valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<=")) {
									if (actualValue <= valueToCompare) {
										rowMatches = true;
									}
								}
							} else {
								// STRING comparison
								byte[] stringBytes = new byte[definition.dataLength[loop]];
								file.read(stringBytes);
								String actualValue = new String(stringBytes, StandardCharsets.UTF_8);
								// Trailing padding is removed before comparing, so a length-5
								// column holding "ab   " equals "ab" and has length 2 for the
								// ordering operators.
								actualValue = stringWithTrailingCharactersTrimmed(actualValue, ' ');
								String valueToCompare = value;

								if (operator.equals("=") || operator.equals("==")) {
									if (actualValue.equals(valueToCompare)) {
										rowMatches = true;
									}
								} 
								if (operator.equals(">")) {
									if (actualValue.length() > valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("<")) {
									if (actualValue.length() < valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("!=") || operator.equals("<>")) {
									if (actualValue.equals(valueToCompare) == false) {
										rowMatches = true;
									}
								}
								if (operator.equals(">=")) {
									if (actualValue.length() >= valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("<=")) {
									if (actualValue.length() <= valueToCompare.length()) {
										rowMatches = true;
									}
								}
							}
						}
						// As in delete(JCRow[]), the slot is read again because the former last
						// row now sits there.
						if (rowMatches) {
							file.seek(rowPointer);
							deleteRowAtPointer();
							file.setLength(file.length() - definition.rowSizeInBytes);
							numberOfRowsDeleted++;
							// get out of current column and move onto next row
							break;
						}
					} else {
						file.skipBytes(definition.dataLength[loop]);
					}
				}
			} 
		} catch (IOException e) {
			Debug.error("General error in delete, table " + tableName);
			closeDataFile();
			return -1;
		}
		closeDataFile();
		if (cacheSizeInBytes > 0) {
			createMemoryCache();
		}
		
		return numberOfRowsDeleted;
	}
	
	private void deleteRowAtPointer() {
		// the file pointer must be at the beginning of the row that needs to be deleted;
		// the last row is copied over it
		try {
			// Copies the last row through insertRowAtPointerWithoutAutonumber, so the moved row
			// keeps its own AUTOINTEGER value; when the target is the last row it is copied onto
			// itself, and the caller's setLength then removes it.
			long deletePointer = file.getFilePointer();
			file.seek(file.length() - definition.rowSizeInBytes);
			JCRow tempRow = getNextJCRow();
			file.seek(deletePointer);
			insertRowAtPointerWithoutAutonumber(tempRow);
			// The pointer is left at the start of the slot so the caller can read the moved row.
			file.seek(deletePointer);
		} catch (IOException e) {
			Debug.error("General error in deleteRowAtPointer, table " + tableName);
		}
		
	}
	
	// update(column, value, setColumn, setValue, int)
	// *** integer value to be matched ***
	public int update(String column, int value, String setColumn, String setValue, int newValue) {
		// Delegates by position to the five-String update, so here column is the column written,
		// value becomes the text written into it, setColumn names the column tested, setValue is
		// the operator and newValue is the value tested against.
		return update(column, "" + value, setColumn, setValue, "" + newValue);
	}
	
	// update(column, value, setColumn, setValue, int)
	// *** operator and integer value to be matched ***
	public int update(String column, String operator, String setColumn, String setValue, int newValue) {
		// By the same positions, column is written with the text of operator, setColumn names the
		// tested column, setValue is the operator and newValue is the value tested against.
		return update(column, operator, setColumn, setValue, "" + newValue);
	}

	// update(column, value, setColumn, setValue, int)
	// *** string value to be matched ***
	public int update(String column, int value, String setColumn, String setValue, String newValue) {
		// Same positional mapping as the integer form above, with newValue passed through as text.
		return update(column, "" + value, setColumn, setValue, newValue);
	}
	
	// update(column, value, setColumn, setValue, int)
	// *** operator and string value to be matched ***
	public int update(String operator, String setColumn, String setValue, String newValue) {
		// By position, operator becomes the "col=value col2=value2" list to write, setColumn names
		// the tested column, setValue is the operator and newValue is the value tested against;
		// the sentinel first argument selects the multi-column write.
		return update("!MultipleUpdate!", operator, setColumn, setValue, newValue);
	}

	// update(column, value, setColumn, setValue, int)
	// *** operator and string value to be matched ***
	public int update(String column, String setColumn, String setValue, String operator, String value) {
		// Tests the column named by setValue against value with operator on each row and writes
		// setColumn into the column named by column, or applies a space-separated assignment list
		// in the multi-column form; it returns the rows changed, 0 for a bad operator and -1 on an
		// IO error.
		if (validateOperator(operator) == false) {
			Debug.error("Bad operator '" + operator 
				+ "' in update statement - no rows will be updated");
			return 0;
		}
		
		int column2, row = 0;
		int numberOfRowsUpdated = 0;
		// An unknown tested column gives -1, no column index equals it, and no row is updated.
		column2 = getColumnNumber(setValue);
		long rowPointer;
		boolean rowMatches, stopLoop;
		
		openDataFile();
		try {
			file.seek(0);
			// A file shorter than one row is not scanned; otherwise at least the first row is
			// examined.
			stopLoop = file.length() < definition.rowSizeInBytes;
			while (stopLoop == false) {
				rowPointer = file.getFilePointer();
				for (int loop = 0; loop < definition.numberOfColumns; loop++) {
					if (loop == column2) {
						rowMatches = false;
					
						if (definition.dataType[column2] == JCDataDefinition.INTEGER
							|| definition.dataType[column2] == JCDataDefinition.AUTOINTEGER) {
								// INTEGER OR AUTOINTEGER COMPARISON
								int actualValue = file.readInt();
								// Text that is not an integer makes Integer.parseInt throw
								// NumberFormatException.
								int valueToCompare = Integer.parseInt(value);
								if (operator.equals("=") || operator.equals("==")) {
								    if (actualValue == valueToCompare) {
								        rowMatches = true;
									}
								} 
								if (operator.equals(">")) {
									if (actualValue > valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<")) {
									if (actualValue < valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("!=") || operator.equals("<>")) {
									if (actualValue != valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals(">=")) {
									if (actualValue >= valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<=")) {
									if (actualValue <= valueToCompare) {
										rowMatches = true;
									}
								}
						} else {
							if (definition.dataType[column2] == JCDataDefinition.FLOAT) {
								// FLOAT comparison
								float actualValue = file.readFloat();
								float valueToCompare = Float.parseFloat(value);
								if (operator.equals("=") || operator.equals("==")) {
									if (actualValue == valueToCompare) {
										rowMatches = true;
									}
								} 
								if (operator.equals(">")) {
									if (actualValue > valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<")) {
									if (actualValue < valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("!=") || operator.equals("<>")) {
									if (actualValue != valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals(">=")) {
									if (actualValue >= valueToCompare) {
										rowMatches = true;
									}
								}
								if (operator.equals("<=")) {
									if (actualValue <= valueToCompare) {
										rowMatches = true;
									}
								}
							} else {
								// STRING COMPARISON
								byte[] stringBytes = new byte[definition.dataLength[loop]];
								file.read(stringBytes);
								String actualValue = new String(stringBytes, StandardCharsets.UTF_8);
								// Padding is trimmed before comparing, as in delete.
								actualValue = stringWithTrailingCharactersTrimmed(actualValue, ' ');
								String valueToCompare = value;
	
								if (operator.equals("=") || operator.equals("==")) {
									if (actualValue.equals(valueToCompare)) {
										rowMatches = true;
									}
								} 
								if (operator.equals(">")) {
									if (actualValue.length() > valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("<")) {
									if (actualValue.length() < valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("!=") || operator.equals("<>")) {
									if (actualValue.equals(valueToCompare) == false) {
										rowMatches = true;
									}
								}
								if (operator.equals(">=")) {
									if (actualValue.length() >= valueToCompare.length()) {
										rowMatches = true;
									}
								}
								if (operator.equals("<=")) {
									if (actualValue.length() <= valueToCompare.length()) {
										rowMatches = true;
									}
								}
							}
						}
						if (rowMatches) {
							// The sentinel set by the four-argument update chooses the
							// assignment-list form.
							if (column.equals("!MultipleUpdate!")) {
								// multiple update, words separated by spaces like column=value column2=value2
															
								String[] word = JCDataDefinition.breakSentenceIntoWords(setColumn, " ");
								
								// Each pair rewrites one column, and the file is seeked back to
								// the row start first because updateRowAtPointer counts columns
								// from there. Example: "name=Bob age=30" makes two writes to the
								// same row.
								for (row = 0; row < word.length; row++) {
									String[] message = JCDataDefinition.breakSentenceIntoWords(word[row], "=");
									// A word that does not split on '=' into exactly two parts
									// ends the program.
									if (message.length != 2) {
										Debug.error("Critical error: Message '"+ setColumn
											+"' contains a word separated by spaces that does not contain an '=' character.");
										System.exit(1); // terminate the program
									} else {
										file.seek(rowPointer);
										updateRowAtPointer(getColumnNumber(message[0]), message[1]);
									}
								}
								numberOfRowsUpdated++;
							} else {
								// update with column and value fields
								file.seek(rowPointer);
								updateRowAtPointer(getColumnNumber(column), setColumn);
								//setColumn is actually the value to set
								numberOfRowsUpdated++;
							}
							// After a write the loop jumps to the next row start, or stops when
							// this row reaches the end of the file.
							if (rowPointer + definition.rowSizeInBytes >= file.length()) {
								stopLoop = true;
								break;
							}
							file.seek(rowPointer + definition.rowSizeInBytes);
							// get out of current column and move onto next row
							break;
						}
					} else {
						file.skipBytes(definition.dataLength[loop]);
					}
				}
				// Stops after the row that ends at or beyond the file length. Example: three
				// 20-byte rows in a 60-byte file stop after the row at 40, since 40 + 20 >= 60.
				if (rowPointer + definition.rowSizeInBytes >= file.length()) {
					stopLoop = true;
				}
			} 
		} catch (IOException e) {
			Debug.error("General error in update, table " + tableName);
			closeDataFile();
			return -1;
		}
		closeDataFile();
		if (cacheSizeInBytes > 0) {
			createMemoryCache();
		}
		
		return numberOfRowsUpdated;
	}

	// insert(JCRow) 
	public int insert(JCRow newRow) {
		// Appends at the end of the file and returns the new AUTOINTEGER value, 0 when the table
		// has none, or -1 when refused.
		if (insertNotPermitted) {
			Debug.error(recordsExceededMessage);
			return -1;
		}
		openDataFile();
		goToEndOfFile();
		int newAutonumber = insertRowAtPointer(newRow);
		closeDataFile();
		return newAutonumber;
	}

	// insert(String) 
	public int insert(String newWords) {
		// Parses "col=value col2=value2", setting each column by name on a fresh row before
		// appending it.
		if (insertNotPermitted) {
			Debug.error(recordsExceededMessage);
			return -1;
		}

		JCRow newRow = new JCRow(this);
		String[] word = JCDataDefinition.breakSentenceIntoWords(newWords, " ");
		for (int loop = 0; loop < word.length; loop++) {
			String[] message = JCDataDefinition.breakSentenceIntoWords(word[loop], "=");
			if (message.length != 2) {
				Debug.error("Critical error: Message '" + newWords
					+"' contains a word separated by spaces that does not contain an '=' character.");
				// Any word without exactly one name and one value ends the program.
				System.exit(1); // terminate the program
			} else {
				String columnName = message[0];
				String value = message[1];
				newRow.setString(columnName, value);
			}
		}
		return insert(newRow);
	}

	private int insertRowAtPointer(JCRow insertRow) {
		if (insertNotPermitted) {
			Debug.error(recordsExceededMessage);
			return -1;
		}

		int newAutonumber = 0;
		try {
			for (int loop = 0; loop < definition.numberOfColumns; loop++) {
				switch (definition.dataType[loop]) {				
					case JCDataDefinition.INTEGER: {
						file.writeInt(insertRow.getInt(loop));
						break;
					} 
					case JCDataDefinition.STRING: { // fixed-length string
						String temp = fixedLength(insertRow.getString(loop), definition.dataLength[loop]);
						// fixedLength gives one character per UTF-8 byte, padded or cut to
						// dataLength, and writeBytes writes one byte per character, so the string
						// takes exactly dataLength bytes.
						file.writeBytes(temp);
						break;
					}
					case JCDataDefinition.FLOAT: {
						file.writeFloat((insertRow.getFloat(loop)));
						break;
					}
					case JCDataDefinition.AUTOINTEGER: {
						// getMaxInteger scans the file only when maximumInteger is -1 and restores
						// the end-of-file position afterwards; the increment keeps the stored
						// maximum equal to the new value. Example: stored -1 and file maximum 7
						// give 8 and store 8, and the next insert gets 9 without a scan.
						newAutonumber = getMaxInteger(loop) + 1;
						definition.maximumInteger[loop]++;
						file.writeInt(newAutonumber);
						break;
					}
				}
			}
		} catch (IOException e) {
			Debug.error("General error in insertRowAtPointer, table " + tableName);
			return -1;
		}
		
		return newAutonumber;
	}
	
	/**
	 * Writes every column from the row as given, including its AUTOINTEGER value, so a moved row
	 * keeps its id.
	 */
	private void insertRowAtPointerWithoutAutonumber(JCRow insertRow) {
		if (insertNotPermitted) {
			Debug.error(recordsExceededMessage);
			return;
		}

		try {
			for (int loop = 0; loop < definition.numberOfColumns; loop++) {
				switch (definition.dataType[loop]) {				
					case JCDataDefinition.INTEGER: {
						file.writeInt(insertRow.getInt(loop));
						break;
					} 
					case JCDataDefinition.AUTOINTEGER: {
						file.writeInt(insertRow.getInt(loop));
						break;
					} 
					case JCDataDefinition.STRING: { // fixed-length string
						String temp = fixedLength(insertRow.getString(loop), definition.dataLength[loop]);
						file.writeBytes(temp);
						break;
					}
					case JCDataDefinition.FLOAT: {
						file.writeFloat((insertRow.getFloat(loop)));
						break;
					}
				}
			}
		} catch (IOException e) {
			Debug.error("General error in insertRowAtPointer, table " + tableName);
		}
	}
	
	/**
	 * Must start at the beginning of a row; it skips the other columns by dataLength and
	 * overwrites only columnNumber, writing any type other than STRING or FLOAT as an int, and
	 * returns false on an IO error.
	 */
	private boolean updateRowAtPointer(int columnNumber, String newValue) {
		try {
			for (int loop = 0; loop < definition.numberOfColumns; loop++) {
				if (loop == columnNumber) {
					if (definition.dataType[columnNumber] == JCDataDefinition.STRING) {
						newValue = fixedLength(newValue, definition.dataLength[columnNumber]);
						file.writeBytes(newValue);
					} else {
						if (definition.dataType[columnNumber] == JCDataDefinition.FLOAT) {
							file.writeFloat(Float.parseFloat(newValue));
						} else {
							file.writeInt(Integer.parseInt(newValue));
						}
					}
				} else {
					file.skipBytes(definition.dataLength[loop]);
				}
			}
		} catch (IOException e) {
			Debug.error("General error in update, table " + tableName);
			return false;
		}
		return true;
	}
	
	// Utility functions
	
	// String stringWithTrailingCharactersTrimmed(string, character)
	public static String stringWithTrailingCharactersTrimmed(String newString, char characterToTrim) {
		// Removes only trailing copies of the character. Example: ("ab  ", ' ') gives "ab", and ("
		// ", ' ') gives "".
		if (newString.equals("")) {
			return "";
		}
		while (true) {
			if (newString.substring(newString.length() - 1, newString.length()).toCharArray()[0] == characterToTrim) {
				newString = newString.substring(0, newString.length() - 1);
				if (newString.length() == 0) {
					break;
				}
			} else {
				break;
			}
		}
		return newString;
	}
	
	// String fixedLength(input, length)
	public static String fixedLength(String input, int length) {
		// Turns the text into one character per UTF-8 byte, then pads with spaces or truncates to
		// length. Example: ("abc", 5) gives "abc  ", and ("abcdef", 4) gives "abcd".
		input = new String(input.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		int length2 = input.length();
		
		String output = input;
		if (length2 == length) {
			return output;
		} else if (length2 < length) {
			for (int loop = length2; loop < length; loop++) {
				output += " ";
			}
		} else {
			output = input.substring(0, length);
		}
		return output;
	}
	
	/**
	 * Opens the file around getMaxInteger, which needs an open file only when the maximum has not
	 * yet been computed.
	 */
	public int maxInteger(String column) {
		openDataFile();
		int returnInt = getMaxInteger(column);
		closeDataFile();
		
		return returnInt;
	}
	
	private int getMaxInteger(String column) {
		int columnNumber = getColumnNumber(column);
		return getMaxInteger(columnNumber);
	}
	
	/**
	 * Returns -1 for non-integer columns; a stored maximumInteger of -1 means not yet computed.
	 */
	private int getMaxInteger(int columnNumber) {
		if (definition.dataType[columnNumber] == JCDataDefinition.INTEGER
			|| definition.dataType[columnNumber] == JCDataDefinition.AUTOINTEGER) {
			// continue
		} else {
			return -1;
		}
		if (definition.maximumInteger[columnNumber] == -1) {
			// case where it's not been calculated yet
			int maxInteger = 0;
			try {
				long currentFilePointer = file.getFilePointer();
				file.seek(0);
				while (file.getFilePointer() <= file.length() - definition.rowSizeInBytes) {
					for (int column = 0; column < definition.numberOfColumns; column++) {
						if (column == columnNumber) {
							int value = file.readInt();
							if (value > maxInteger) {
								maxInteger = value;
							}
						} else {
							file.skipBytes(definition.dataLength[column]);
						}
					}
				}
				// Restores the caller's position, which insertRowAtPointer needs because it is
				// about to write at the end of the file.
				file.seek(currentFilePointer);
			} catch (IOException e) {
				Debug.error("General error in getMaxInteger, table " + tableName);
			}
			definition.maximumInteger[columnNumber] = maxInteger;
		}
		return definition.maximumInteger[columnNumber];
	}
	
	private void openDataFile() {
		try {
			// Mode "rw" creates the file if it does not exist.
			file = new RandomAccessFile(tableName + dataFileExtension, "rw");
		} catch (IOException e) {
			Debug.error("General error in open, table " + tableName);
		}
	}
	
	private void closeDataFile() {
		try {
			file.close();
		} catch (IOException e) {
			Debug.error("General error in close, table " + tableName);
		}
	}
	
	private void goToEndOfFile() {
		try {
			file.seek(file.length());
		} catch (IOException e) {
			Debug.error("General error in goToEndOfFile, table " + tableName);
		}
	}
	
	// get column number based on column name
	private int getColumnNumber(String specifiedColumnName) {
		// Returns the first column whose name matches ignoring case, or logs and returns -1.
		int number;
		for (number = 0; number < definition.numberOfColumns; number++) {
			if (definition.columnName[number].equalsIgnoreCase(specifiedColumnName)) {
				break;
			}
		}
		if (number == definition.numberOfColumns) {
			Debug.error("ERROR: Column name '"+ specifiedColumnName+"' not found");
			return -1;
		}
		return number;
	}	
	
	/**
	 * Prints a tab-separated header of column names, then each row from the no-argument select,
	 * cached rows included.
	 */
	public void printAllData() {
		JCRow[] rows = select();
		for (int i = 0; i < definition.numberOfColumns; i++) {
			System.out.print(definition.columnName[i] + "\t");
		}
		System.out.print("\n");
		for (int row = 0; row < rows.length; row++) {
			for (int column = 0; column < definition.numberOfColumns; column++) {
				System.out.print(rows[row].getString(column) + "\t");
			}
			System.out.print("\n");
		}
	}
}
