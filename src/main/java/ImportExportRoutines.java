import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class contains routines that read and write polygon data from a variety of formats.
 */
class ImportExportRoutines {

	private RandomAccessFile file;
	// Polygons of the running import that the limits refused; endImportMessage leaves them out
	private int polygonsNotAdded = 0;

	/**
	 * Creates new ImportExportRoutines
	 */
	public ImportExportRoutines() {
	}

	/**
	 * imports a file in AutoCad DXF format. This routine supports the 3DFACE and polyline commands. Quads are split
	 * into triangles; a quad with a repeated corner becomes a single triangle.
	 */
	public void importDXF() {
		if (!importPreparation("AutoCAD DXF format")) {
			return;
		}

		int polygonsAdded = 0;
		String line;
		boolean itIsAPolygon, useQuad;
		float p1x, p1y, p1z, p2x, p2y, p2z, p3x, p3y, p3z, p4x, p4y, p4z;

		try {
			// The loop stops once fewer than two bytes remain. RandomAccessFile.readLine ends a
			// line at \n, \r or \r\n, so either line ending is read.
			while (file.getFilePointer() < file.length() - 1) {
				line = file.readLine();
				itIsAPolygon = false;

				p1x = p2x = p3x = p4x = p1y = p2y = p3y = p4y = p1z = p2z = p3z = p4z = 0;
				int red, green, blue;
				useQuad = false;
				// Unlike the POLYLINE test below, this match does not strip spaces, so the line
				// must read 3DFACE exactly, apart from case.
				if (line.equalsIgnoreCase("3DFACE")) {
					itIsAPolygon = true;
					useQuad = true;

					readThreeFiveOrSevenLinesDependingWhen10IsFound();
					// Each later coordinate is reached by skipping one group-code line (20, 30,
					// 11, 21 and so on) and reading the value after it. The order x, y, z for
					// corners 1 to 4 is fixed, so codes listed in another order put values in the
					// wrong slots.
					p1x = getFloat(file.readLine());

					// 1x found; now read until 1y
					file.readLine();
					p1y = getFloat(file.readLine());

					// 1y found; now read until 1z
					file.readLine();
					p1z = getFloat(file.readLine());

					// 1z found; now read until 2x
					file.readLine();
					p2x = getFloat(file.readLine());

					// 2x found; now read until 2y
					file.readLine();
					p2y = getFloat(file.readLine());

					// 2y found; now read until 2z
					file.readLine();
					p2z = getFloat(file.readLine());

					// 2z found; now read until 3x
					file.readLine();
					p3x = getFloat(file.readLine());

					// 3x found; now read until 3y
					file.readLine();
					p3y = getFloat(file.readLine());

					// 3y found; now read until 3z
					file.readLine();
					p3z = getFloat(file.readLine());

					// 3z found; now read until 4x
					file.readLine();
					p4x = getFloat(file.readLine());

					// 4x found; now read until 4y
					file.readLine();
					p4y = getFloat(file.readLine());

					// 4y found; now read until 4z
					file.readLine();
					p4z = getFloat(file.readLine());

				}
				if (withoutSpaces(line).equalsIgnoreCase("POLYLINE")) {
					itIsAPolygon = true;

					// Everything up to the first vertex line is skipped; if none is found, the
					// pointer is left at the end of the file.
					readUntilTextFound("vertex");
					readThreeFiveOrSevenLinesDependingWhen10IsFound();
					p1x = getFloat(file.readLine());

					// 1x found; now read until 1y
					file.readLine();
					p1y = getFloat(file.readLine());

					// 1y found; now read until 1z
					file.readLine();
					p1z = getFloat(file.readLine());

					// 1z found; now read until first vertex to second
					readThreeFiveOrSevenLinesDependingWhen10IsFound();
					p2x = getFloat(file.readLine());

					// 2x found; now read until 2y
					file.readLine();
					p2y = getFloat(file.readLine());

					// 2y found; now read until 2z
					file.readLine();
					p2z = getFloat(file.readLine());

					// 2z found; now read until 3x
					readThreeFiveOrSevenLinesDependingWhen10IsFound();
					p3x = getFloat(file.readLine());

					// 3x found; now read until 3y
					file.readLine();
					p3y = getFloat(file.readLine());

					// 3y found; now read until 3z
					file.readLine();
					p3z = getFloat(file.readLine());

					// if there's a 4th vertex, read it
					file.readLine();

					// The line after the third vertex's group code is consumed whether or not it
					// is a vertex, so the main loop never sees it. Vertices past the fourth are
					// not read here; the main loop passes over them, since it reacts only to
					// 3DFACE and POLYLINE.
					line = withoutSpaces(file.readLine()); // reading the
															// 'vertex'
															// command
					if (line.equalsIgnoreCase("vertex")) {
						useQuad = true;
						readThreeFiveOrSevenLinesDependingWhen10IsFound();

						// read 4x, then read until 4y
						p4x = getFloat(file.readLine());
						file.readLine();
						p4y = getFloat(file.readLine());

						// 4y found; now read until 4z
						file.readLine();
						p4z = getFloat(file.readLine());
					}
				}

				if (itIsAPolygon) {
					// generates a random pleasant blue; drab version of java
					// Color.blue
					red = green = 100;
					// Math.random() is in [0, 1), so blue ranges over 80 to 179 while red and
					// green stay at 100.
					blue = 80 + (int) (Math.random() * 100);

					if (!useQuad) {
						addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p2x, p2y, p2z, p3x, p3y, p3z);
						polygonsAdded++;
					} else { // if it is a quad...
						// a corner that repeats an earlier one is left out
						int whichOneIsEssentiallyTheThirdPoint = -1;
						if (floatsClose(p1x, p2x) && floatsClose(p1y, p2y) && floatsClose(p1z, p2z)) {
							whichOneIsEssentiallyTheThirdPoint = 2;
						}
						if (floatsClose(p1x, p3x) && floatsClose(p1y, p3y) && floatsClose(p1z, p3z)) {
							whichOneIsEssentiallyTheThirdPoint = 3;
						}
						if (floatsClose(p1x, p4x) && floatsClose(p1y, p4y) && floatsClose(p1z, p4z)) {
							whichOneIsEssentiallyTheThirdPoint = 4;
						}
						if (floatsClose(p2x, p3x) && floatsClose(p2y, p3y) && floatsClose(p2z, p3z)) {
							whichOneIsEssentiallyTheThirdPoint = 3;
						}
						if (floatsClose(p2x, p4x) && floatsClose(p2y, p4y) && floatsClose(p2z, p4z)) {
							whichOneIsEssentiallyTheThirdPoint = 4;
						}
						if (floatsClose(p3x, p4x) && floatsClose(p3y, p4y) && floatsClose(p3z, p4z)) {
							whichOneIsEssentiallyTheThirdPoint = 4;
						}

						// With no repeated corner, the quad is split along the p1-p3 diagonal into
						// (p1, p2, p3) and (p1, p3, p4). Both keep the quad's corner order.
						if (whichOneIsEssentiallyTheThirdPoint == -1) {
							addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p2x, p2y, p2z, p3x, p3y, p3z);
							addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p3x, p3y, p3z, p4x, p4y, p4z);
							polygonsAdded += 2;
						} else if (whichOneIsEssentiallyTheThirdPoint == 2) {
							addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p3x, p3y, p3z, p4x, p4y, p4z);
							polygonsAdded++;
						} else if (whichOneIsEssentiallyTheThirdPoint == 3) {
							addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p2x, p2y, p2z, p4x, p4y, p4z);
							polygonsAdded++;
						} else if (whichOneIsEssentiallyTheThirdPoint == 4) {
							addPolygonToSelectedComponent(red, green, blue, 255, p1x, p1y, p1z, p2x, p2y, p2z, p3x, p3y, p3z);
							polygonsAdded++;
						}
					}
				}

			} // end of the while loop that reads through the file
		}

		catch (IOException e) {
			Debug.error("General file error during import.");
		}
		endImportMessage(polygonsAdded);

	}

	/**
	 * moves the file pointer until a line is found with the desired text, not considering spaces or case.
	 */
	private void readUntilTextFound(String textToBeFound) {
		try {
			boolean found = false;
			String thisLine = null;

			// Stops at the first line equal to the text, ignoring spaces and case, leaving the
			// pointer just after it. If none matches, it stops at the end of the file.
			while (!found && file.getFilePointer() < file.length() - 1) {
				thisLine = file.readLine();
				thisLine = withoutSpaces(thisLine);
				found = (thisLine.equalsIgnoreCase(textToBeFound));
			}
		} catch (IOException e) {
			Debug.error("General file error during import.");
		}
	}

	/**
	 * assumes a line was already read with a 3DFACE type command. Figures out whether to read 3, 5 or 7 lines based on
	 * where the next 10 is found.
	 */
	private void readThreeFiveOrSevenLinesDependingWhen10IsFound() {
		// DXF alternates group-code lines and value lines. The first two lines (a code and its
		// value) are always skipped. Then the code "10" (first x) is looked for at the 3rd and 5th
		// line. Faces written by exportDXF hit it at the 5th line: "8", "1", "62", "1", "10". If
		// neither matches, two more lines are consumed and the 7th is taken to be "10" without
		// checking. On return the next line read is the x value.
		try {
			file.readLine();
			file.readLine();
			String x1 = withoutSpaces(file.readLine());
			if (x1.equals("10")) {
				return;
			}
			file.readLine();

			x1 = withoutSpaces(file.readLine());
			if (x1.equals("10")) {
				return;
			}
			file.readLine();
			file.readLine();
		} catch (IOException e) {
			Debug.error("General file error during import.");
		}

	}

	private String withoutSpaces(String s) {
		return (StringTools.characterRemove(s, ' '));
	}

	private boolean floatsClose(float f1, float f2) {
		if (f1 == f2) {
			return true;
		}
		float inverseQuotient = f1 / f2;
		// Closeness is relative: the ratio must lie strictly between 0.9999 and 1.0001. So 1000
		// and 1000.05 match (ratio about 0.99995), but 0.001 and 0.0011 do not. A zero never
		// matches a nonzero value, since the ratio is then 0 or infinite, and values of opposite
		// sign never match.
		if (inverseQuotient < 1.0001f && inverseQuotient > 0.9999f) {
			return true;
		} else
			return false;
	}

	/**
	 * exports the selected polygons in AutoCad DXF format, preceded by the contents of the header file "dxfheadr".
	 */
	public void exportDXF() {
		if (!exportPreparation("AutoCAD DXF format")) {
			return;
		}
		String dxfObjectDescription;
		RandomAccessFile headerFileForDXF;
		Polygon polygon;

		try {
			headerFileForDXF = new RandomAccessFile("dxfheadr", "r");
			// Note if a SECTION file is used separately, the routine will end
			// the file with ENDSEC
			byte[] temp = new byte[(int) headerFileForDXF.length()];

			headerFileForDXF.read(temp, 0, (int) headerFileForDXF.length());
			headerFileForDXF.close();
			String header = new String(temp);
			// The header must leave a section open for the entities. The faces are written
			// straight after it, then closed with ENDSEC and EOF below.
			file.writeBytes(header);

			for (int i = 0; i < Reference.objectEditor.numberOfSelectedPolygons; i++) {
				polygon = Reference.objectEditor.selectedPolygon[i];

				// For now the only color is 1, Red.
				dxfObjectDescription = "0\r\n3DFACE\r\n8\r\n1\r\n62\r\n1\r\n" + "10\r\n" + polygon.v1.x + "\r\n"
						+ "20\r\n" + polygon.v1.y + "\r\n" + "30\r\n" + polygon.v1.z + "\r\n" + "11\r\n" + polygon.v2.x
						+ "\r\n" + "21\r\n" + polygon.v2.y + "\r\n" + "31\r\n" + polygon.v2.z + "\r\n" + "12\r\n"
						+ polygon.v3.x + "\r\n" + "22\r\n" + polygon.v3.y + "\r\n" + "32\r\n" + polygon.v3.z + "\r\n"
						+ "13\r\n" + polygon.v3.x + "\r\n" + "23\r\n" + polygon.v3.y + "\r\n" + "33\r\n" + polygon.v3.z
						+ "\r\n";
				file.writeBytes(dxfObjectDescription);
			}

			file.writeBytes("0\r\nENDSEC\r\n" + "0\r\nEOF\r\n");
			Reference.terminal.println("Done.");

		}
		catch (IOException e) {
			Debug.error("General file error during export.");
		}
		closeDataFile();

	}

	/**
	 * Imports vertex data without any color information. The default color white is given to all polygons.
	 */
	public void importRAWDefault() {
		if (!importPreparation("POV-Ray RAW, Default format (no color)")) {
			return;
		}
		int numberOfPolygonsAdded = 0;

		try {
			String[] wordInString = null;
			String nextLine = null;

			while (file.getFilePointer() < file.length() - 1) {
				nextLine = file.readLine();
				wordInString = StringTools.breakSentenceIntoWords(nextLine, " ");
				// Spaces are tried first, then tabs. A line is used only if one of them yields
				// exactly nine fields; other lines are skipped.
				if (wordInString.length != 9) {
					wordInString = StringTools.breakSentenceIntoWords(nextLine, "\t");
					if (wordInString.length != 9)
						continue;
				}

				try {
					// getFloat returns 0 for text it cannot parse, so a nine-field line with a
					// non-numeric field is imported with 0 in that place rather than skipped.
					addPolygonToSelectedComponent(255, 255, 255, 255, getFloat(wordInString[0]), getFloat(wordInString[1]),
							getFloat(wordInString[2]), getFloat(wordInString[3]), getFloat(wordInString[4]),
							getFloat(wordInString[5]), getFloat(wordInString[6]), getFloat(wordInString[7]),
							getFloat(wordInString[8]));
					numberOfPolygonsAdded++;
				} catch (NumberFormatException n) {
				}
			}
		}

		catch (IOException e) {
			Debug.error("General file error during import.");
		}

		endImportMessage(numberOfPolygonsAdded);
	}

	/**
	 * Exports the polygons without any color information.
	 */
	public void exportRAWDefault() {
		if (!exportPreparation("POV-Ray RAW, Default Format (no color)")) {
			return;
		}

		Polygon polygon;
		try {
			for (int i = 0; i < Reference.objectEditor.numberOfSelectedPolygons; i++) {
				polygon = Reference.objectEditor.selectedPolygon[i];
				// Nine space-separated numbers per line, the layout importRAWDefault accepts;
				// color is dropped.
				file.writeBytes("" + polygon.v1.x + " " + polygon.v1.y + " " + polygon.v1.z + " " + polygon.v2.x + " "
						+ polygon.v2.y + " " + polygon.v2.z + " " + polygon.v3.x + " " + polygon.v3.y + " "
						+ polygon.v3.z + "\r\n");
			}
			Reference.terminal.println("Done.");
		} catch (IOException e) {
			Debug.error("General file error during export");
		}

		closeDataFile();
	}

	/**
	 * Imports vertex data and color in Fractint RAW color format. Each line holds red, green and blue from 0 to 1,
	 * followed by the three vertices.
	 */
	public void importRAWColor() {
		if (!importPreparation("POV-Ray RAW, Fractint Color")) {
			return;
		}
		int numberOfPolygonsAdded = 0;

		try {
			String[] wordInString = null;
			String nextLine = null;

			while (file.getFilePointer() < file.length() - 1) {
				nextLine = file.readLine();

				wordInString = StringTools.breakSentenceIntoWords(nextLine, " ");
				if (wordInString.length != 12) {
					wordInString = StringTools.breakSentenceIntoWords(nextLine, "\t");
					if (wordInString.length != 12)
						continue;
				}

				try {
					// Color components run from 0 to 1 and are scaled and truncated, so 0.5 gives
					// 127 and 1.0 gives 255.
					addPolygonToSelectedComponent((int) (getFloat(wordInString[0]) * 255),
							(int) (getFloat(wordInString[1]) * 255), (int) (getFloat(wordInString[2]) * 255), 255, getFloat(wordInString[3]),
							getFloat(wordInString[4]), getFloat(wordInString[5]), getFloat(wordInString[6]),
							getFloat(wordInString[7]), getFloat(wordInString[8]), getFloat(wordInString[9]),
							getFloat(wordInString[10]), getFloat(wordInString[11]));

					numberOfPolygonsAdded++;
				} catch (NumberFormatException n) {
				}
			}
		}

		catch (IOException e) {
			Debug.error("General file error during import.");
		}

		endImportMessage(numberOfPolygonsAdded);
	}

	/**
	 * Exports the polygons using a Fractint RAW color format. Each line holds red, green and blue from 0 to 1, followed
	 * by the three vertices.
	 */
	public void exportRAWColor() {
		if (!exportPreparation("POV-Ray RAW, Fractint Color")) {
			return;
		}

		Polygon polygon;
		try {
			for (int i = 0; i < Reference.objectEditor.numberOfSelectedPolygons; i++) {
				polygon = Reference.objectEditor.selectedPolygon[i];
				// Components are written as fractions of 255, e.g. 255 becomes 1.0, the scale
				// importRAWColor multiplies back. Alpha is not written.
				file.writeBytes("" + (polygon.color.red() / 255f) + " " + (polygon.color.green() / 255f) + " "
						+ (polygon.color.blue() / 255f) + " " + polygon.v1.x + " " + polygon.v1.y + " " + polygon.v1.z + " "
						+ polygon.v2.x + " " + polygon.v2.y + " " + polygon.v2.z + " " + polygon.v3.x + " " + polygon.v3.y + " "
						+ polygon.v3.z + "\r\n");
			}
			Reference.terminal.println("Done.");
		} catch (IOException e) {
			Debug.error("General file error during export");
		}

		closeDataFile();
	}

	/**
	 * imports a Quicktime 3D format input file. The routine is fairly lenient about what it looks for. Triangles will
	 * be found wherever they are found, and color information, the next RGB specification after the Triangle direction,
	 * will be used for that triangle. This may take awhile for large files.
	 */
	public void importQD3D() {
		if (!importPreparation("Apple Quicktime 3D format")) {
			return;
		}
		int numberOfPolygonsAdded = 0;

		try {
			// read all the bytes
			byte[] temp = new byte[(int) file.length()];
			file.read(temp, 0, (int) file.length());
			String globalFile = new String(temp);
			// Parentheses and line breaks become spaces and repeated spaces are collapsed. The
			// whole file, held in memory as one String, becomes a single word list regardless of
			// nesting or layout.
			globalFile = StringTools.characterReplace(globalFile, '(', ' ');
			globalFile = StringTools.characterReplace(globalFile, ')', ' ');
			globalFile = StringTools.characterReplace(globalFile, '\n', ' ');
			globalFile = StringTools.characterReplace(globalFile, '\r', ' ');
			globalFile = StringTools.removeRepeatedCharacters(globalFile, ' ');

			String wordInString[] = StringTools.breakSentenceIntoWords(globalFile, " ");

			int readingVerticesFor0And7RGBFor1 = 0;
			Polygon newPolygon = null;
			int red = 255;
			int green = 255;
			int blue = 255;
			// Stopping 3 words short keeps f + 3 in range for a DiffuseColor's three values; a
			// Triangle is read only where its nine coordinates follow.
			for (int f = 0; f < wordInString.length - 3; f++) {
				// we subtract 3 to avoid exceeding array indexes

				if (f + 9 < wordInString.length && wordInString[f].equalsIgnoreCase("Triangle")) {
					try {
						newPolygon = addPolygonToSelectedComponent(255, 255, 255, 255, getFloat(wordInString[f + 1]),
								getFloat(wordInString[f + 2]), getFloat(wordInString[f + 3]), getFloat(wordInString[f + 4]),
								getFloat(wordInString[f + 5]), getFloat(wordInString[f + 6]), getFloat(wordInString[f + 7]),
								getFloat(wordInString[f + 8]), getFloat(wordInString[f + 9]));
						numberOfPolygonsAdded++;

						readingVerticesFor0And7RGBFor1 = 1;
					} catch (NumberFormatException n) {
					}
				}

				if (wordInString[f].equalsIgnoreCase("DiffuseColor")) {

					// A color is applied only to the most recent Triangle and only once. State 1
					// is set when a triangle is added and 2 after its first DiffuseColor, so later
					// colors are ignored until the next Triangle. newPolygon is set whenever the
					// state is 1. Triangles with no following color stay white.
					if (readingVerticesFor0And7RGBFor1 == 1) {
						try {
							red = ((int) (getFloat(wordInString[f + 1]) * 255));
							green = ((int) (getFloat(wordInString[f + 2]) * 255));
							blue = ((int) (getFloat(wordInString[f + 3]) * 255));
							newPolygon.color = new JCColor(red, green, blue, 255);

							readingVerticesFor0And7RGBFor1 = 2;
						} catch (NumberFormatException n) {
						}
					}
				}

			}
		}

		catch (IOException e) {
			Debug.error("General file error during import.");
		}
		endImportMessage(numberOfPolygonsAdded);
	}

	/**
	 * exports data in Quicktime 3D format. Each triangle will have its own container to group the data and specify the
	 * color.
	 */
	public void exportQD3D() {
		if (!exportPreparation("Apple Quicktime 3D format")) {
			return;
		}
		Polygon polygon;
		try {
			for (int i = 0; i < Reference.objectEditor.numberOfSelectedPolygons; i++) {

				polygon = Reference.objectEditor.selectedPolygon[i];
				// Each triangle gets its own Container: the Triangle first, then a nested
				// Container with its DiffuseColor. importQD3D relies on this order to pair a color
				// with its triangle.
				file.writeBytes("Container (\r\n");
				file.writeBytes(" Triangle (\r\n");
				file.writeBytes("  " + polygon.v1.x + " " + polygon.v1.y + " " + polygon.v1.z + "\r\n");
				file.writeBytes("  " + polygon.v2.x + " " + polygon.v2.y + " " + polygon.v2.z + "\r\n");
				file.writeBytes("  " + polygon.v3.x + " " + polygon.v3.y + " " + polygon.v3.z + "\r\n");
				file.writeBytes(" )\r\n");
				file.writeBytes(" Container (\r\n");
				file.writeBytes("  AttributeSet ( )\r\n");
				file.writeBytes("  DiffuseColor ( " + (polygon.color.red() / (float) 255) + " "
						+ (polygon.color.green() / (float) 255) + " " + (polygon.color.blue() / (float) 255) + " )\r\n");
				file.writeBytes(" )\r\n");
				file.writeBytes(")\r\n");
			}
			Reference.terminal.println("Done.");
		} catch (IOException e) {
			Debug.error("General file error during export");
		}

		closeDataFile();
	}

	/**
	 * Imports RGBA and vertex data from a comma separated value file.
	 */
	public void importCSV() {
		if (!importPreparation("J-Cad Comma Separated Value format")) {
			return;
		}
		importSV(',');
	}

	/**
	 * Imports RGBA and vertex data from a tab separated value file. This has nearly the same function as importCSV.
	 */
	public void importTSV() {
		if (!importPreparation("J-Cad Tab Separated Value format")) {
			return;
		}
		importSV('\t');
	}

	/**
	 * Imports RGBA and vertex data from a separated value file. Only lines with exactly 13 fields are used: red, green,
	 * blue and alpha, then x, y and z of each of the three vertices.
	 */
	private void importSV(char charSeparator) {
		int numberOfPolygonsAdded = 0;
		String nextLine = null;
		String[] s = null;
		try {
			while (file.getFilePointer() < file.length() - 1) {
				nextLine = file.readLine();
				s = StringTools.breakSentenceIntoWords(nextLine, "" + charSeparator);
				if (s.length != 13)
					continue;

				try {
					// Only the four color fields go through Integer.parseInt, so a line is skipped
					// when any of them is not a whole number. This skips the header line written
					// by exportSV, and also colors written like 255.0. Coordinates go through
					// getFloat and become 0 when unreadable.
					addPolygonToSelectedComponent(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]),
							Integer.parseInt(s[3]), getFloat(s[4]), getFloat(s[5]), getFloat(s[6]), getFloat(s[7]), getFloat(s[8]),
							getFloat(s[9]), getFloat(s[10]), getFloat(s[11]), getFloat(s[12]));
					numberOfPolygonsAdded++;
				} catch (NumberFormatException n) {
				}
			}

		} catch (IOException e) {
			Debug.error("General file error during import.");
		}
		endImportMessage(numberOfPolygonsAdded);

	}

	/**
	 * export color and vertices in comma separated value format.
	 */
	public void exportCSV() {
		if (!exportPreparation("J-Cad Comma Separated Value format")) {
			return;
		}
		exportSV(',');
	}

	/**
	 * export color and vertices in tab separated value format.
	 */
	public void exportTSV() {
		if (!exportPreparation("J-Cad Tab Separated Value format")) {
			return;
		}
		exportSV('\t');
	}

	/**
	 * export color and vertices in separator separated value format.
	 */
	private void exportSV(char separator) {
		Polygon polygon;

		try {
			// The first line names the 13 columns; importSV passes over it because "red" is not a
			// whole number.
			file.writeBytes("red" + separator + "green" + separator + "blue" + separator + "alpha" + separator + "x1" + separator
					+ "y1" + separator + "z1" + separator + "x2" + separator + "y2" + separator + "z2" + separator + "x3" + separator
					+ "y3" + separator + "z3\r\n");
			for (int i = 0; i < Reference.objectEditor.numberOfSelectedPolygons; i++) {

				polygon = Reference.objectEditor.selectedPolygon[i];
				file.writeBytes(
						"" + polygon.color.red() + separator + polygon.color.green() + separator + polygon.color.blue() + separator
								+ polygon.color.alpha() + separator + polygon.v1.x + separator + polygon.v1.y + separator + polygon.v1.z
								+ separator + polygon.v2.x + separator + polygon.v2.y + separator + polygon.v2.z + separator + polygon.v3.x
								+ separator + polygon.v3.y + separator + polygon.v3.z + "\r\n");
			}
			Reference.terminal.println("Done.");
		} catch (IOException e) {
			Debug.error("General file error during export");
		}

		closeDataFile();
	}

	/**
	 * used to end all import routines. Prints a message saying how many polygons were imported and updates all view
	 * windows.
	 * 
	 * @param numberOfPolygonsAdded
	 *            number of polygons that the import read; those the limits refused are left out
	 */
	private void endImportMessage(int numberOfPolygonsAdded) {
		numberOfPolygonsAdded -= polygonsNotAdded;
		polygonsNotAdded = 0;
		// With nothing imported, the views are not refreshed. Every import that passed
		// importPreparation ends here, which is where its file is closed.
		if (numberOfPolygonsAdded == 0)
			Reference.terminal.println("Invalid format - no polygons were imported.");
		else {
			Reference.terminal.println(numberOfPolygonsAdded + " polygons successfully imported.");
			Reference.renderer.updateAllViewWindows(Reference.objectEditor);
		}
		closeDataFile();
	}

	/**
	 * checks errors in a request to import data for Import routines
	 */
	private boolean importPreparation(String formatDescription) {
		if (getImportFilename().equals("")) {
			Reference.terminal.println("Please enter an import file name.");
			return false;
		}
		if (!openDataFileReadOnly(getImportFilename())) {
			Reference.terminal.println("Cannot open file '" + getImportFilename() + "'.");
			return false;
		}
		if (Reference.objectEditor.numberOfSelectedComponents() != 1) {
			Reference.terminal.println("The file cannot be imported because there must be only one component selected.");
			closeDataFile();
			return false;
		}
		String componentName = getComponentName(Reference.objectEditor.getIndexOfFirstSelectedComponent());
		Reference.terminal.print("Importing polygons from '" + getImportFilename() + "' to component " + "'" + componentName
				+ "' using " + formatDescription + ". ");
		Reference.virtualScreen.repeatedUpdateThroughSubframes();
		return true;
	}

	/**
	 * checks errors in a request to export data for Export routines
	 */
	private boolean exportPreparation(String formatDescription) {
		if (getExportFilename().equals("")) {
			Reference.terminal.println("Please enter an export file name.");
			return false;
		}
		if (Reference.objectEditor.numberOfSelectedPolygons == 0) {
			Reference.terminal
					.println("The polygons you wish to export must be selected. Use the Component window to select entire components.");
			return false;
		}
		if (!openDataFileForExport(getExportFilename())) {
			Reference.terminal.println("Cannot open file '" + getExportFilename() + "'.");
			return false;
		}
		Reference.terminal.print("Exporting " + Reference.objectEditor.numberOfSelectedPolygons + " selected polygons to '"
				+ getExportFilename() + "' in " + formatDescription + ". ");
		Reference.virtualScreen.repeatedUpdateThroughSubframes();
		return true;
	}

	/**
	 * enters the polygon at the top of the free polygon stack and associates it with the current selected component
	 * (The program allows only one selected component for most operations, so the selected component is the first one
	 * in the array of selected components). The new polygon is returned even when it could not be added.
	 */
	private Polygon addPolygonToSelectedComponent(int red, int green, int blue, int alpha, float p1x, float p1y, float p1z,
			float p2x, float p2y, float p2z, float p3x, float p3y, float p3z) {

		Vertex v1 = new Vertex(p1x, p1y, p1z);
		Vertex v2 = new Vertex(p2x, p2y, p2z);
		Vertex v3 = new Vertex(p3x, p3y, p3z);

		Polygon poly = new Polygon(v1, v2, v3, new JCColor(red, green, blue, alpha));

		// The polygon is built before the limit checks so it can be returned even when it is not
		// stored.
		if (Reference.spaceObject.numberOfPolygons >= Global.maximumNumberOfPolygons) {
			Reference.terminal.println("Maximum number of polygons exceeded. ");
			polygonsNotAdded++;
			return poly;
		}
		Component component = Reference.objectEditor.getFirstSelectedComponent();
		if (component.numberOfPolygons >= Global.maximumPolygonsInComponent) {
			Reference.terminal.println("Component has too many polygons.");
			polygonsNotAdded++;
			return poly;
		}

		// The same Polygon object goes into both the scene list and the component. Each
		// post-increment stores it at the old count, then advances the count.
		Reference.spaceObject.polygon[Reference.spaceObject.numberOfPolygons++] = poly;
		component.polygon[component.numberOfPolygons++] = poly;
		return poly;
	}

	// Access methods and RandomAccessFile operations

	/**
	 * returns the name of the component at the desired index
	 */
	public String getComponentName(int selectedComponentIndex) {
		return Reference.gui.getWindow("COM").getInputBox("COMPONENT" + selectedComponentIndex).text;
	}

	/**
	 * gets the filename to import from
	 */
	private String getImportFilename() {
		return Reference.gui.getWindow("IMP").getInputBox("IMPORT_NAME").text;
	}

	/**
	 * gets the filename to export to
	 */
	private String getExportFilename() {
		return Reference.gui.getWindow("IMP").getInputBox("EXPORT_NAME").text;
	}

	/**
	 * opens a file for output
	 */
	private boolean openDataFileForExport(String filename) {
		try {
			file = new RandomAccessFile(filename, "rw");
			// Mode "rw" keeps existing contents, so the length is cut to 0. Without this, a
			// shorter export would leave the old file's tail behind.
			file.setLength(0);

			file.seek(0);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * opens a file for importing
	 */
	private boolean openDataFileReadOnly(String filename) {
		try {
			file = new RandomAccessFile(filename, "r");
			return true;
		}

		catch (IOException e) {
			return false;
		}
	}

	/**
	 * closes an already-open file
	 */
	private boolean closeDataFile() {
		try {
			file.close();
			return true;
		}

		catch (IOException e) {
			return false;
		}
	}

	/**
	 * sets the current pointer to the end of the file
	 */
	private void goToEndOfFile() {
		try {
			file.seek(file.length());
		}

		catch (IOException e) {
			Debug.error("General error in seeking end of file");
		}
	}

	/**
	 * gets a float value from a string, ignoring spaces. Returns 0 if the string cannot be read as a number.
	 */
	private float getFloat(String uF) {
		try {
			// Spaces are stripped first, so " 1.5 " reads as 1.5. Any failure, including a null
			// line at end of file, returns 0 rather than throwing. So callers'
			// NumberFormatException handlers never see an error from this method.
			uF = withoutSpaces(uF);
			return ((Float.parseFloat(uF)));
		} catch (Exception e) {
			return 0;
		}
	}

}
