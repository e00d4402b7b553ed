/*
 * Holds one background color per GUI window, keyed by short codes, and applies them to the
 * windows. The constructor fills in defaults; setWindowColor stores a color, paints the window and
 * redraws the terminal, animation and geometry windows. restoreWindowColorsFromConfigFile reads
 * colors.cfg line by line, maps each name to a window code and passes valid colors to
 * setWindowColor, or sets the scene background for "background". If the file holds nothing, it
 * reapplies the stored defaults.
 */
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

class WindowColors
{
/**
 * Raw map from window code to JCColor, so values are cast on read.
 */
public HashMap windowColor;

public WindowColors()
	{
	windowColor = new HashMap();
	// Most keys share this one JCColor instance.
	JCColor color = new JCColor(60,60,60,180);
	windowColor.put("CMD", color);
	windowColor.put("FIL", color);
	windowColor.put("IMP", color);
	windowColor.put("COL", color);
	windowColor.put("VER", color);
	windowColor.put("SEL", color);
	windowColor.put("COM", color);
	windowColor.put("LOC", color);
	windowColor.put("TRA", color);
	windowColor.put("GEO", color);
	windowColor.put("TOO", color);
	windowColor.put("TER", new JCColor(0,0,0,230));
	windowColor.put("ANI", color);
	windowColor.put("DIS", color);
	windowColor.put("CAM", color);
	windowColor.put("LIG", color);
	windowColor.put("PER", new JCColor(0,0,0,255));
	windowColor.put("Z", new JCColor(40,40,45,240));
	windowColor.put("Y", new JCColor(40,40,45,240));
	windowColor.put("X", new JCColor(40,40,45,240));
	}

public void setWindowColor(String key, JCColor color)
	{
	windowColor.remove(key);
	windowColor.put(key, color);
	// The GUI must have a window registered under key.
	Reference.gui.getWindow(key).changeBackgroundColor(color);
	// Only these three windows are redrawn explicitly after the background change.
	if (key.equals("TER") == true)
		{
		Reference.terminal.drawWindow();
		}
	if (key.equals("ANI") == true)
		{
		Reference.animationWindow.drawWindow();
		}
	if (key.equals("GEO") == true)
		{
		Reference.geometryWindow.drawWindow();
		}
	}

/**
 * Reapplies the stored color; an unknown key is reported as an error and nothing is painted.
 */
public void restoreWindowColor(String key)
	{
	JCColor color = (JCColor) windowColor.get(key);
	if (color != null)
		{
		Reference.gui.getWindow(key).changeBackgroundColor(color);
		}
	else
		{
		Debug.error( "Window key or mapping not defined for " + key);
		}
	}
	
public void restoreWindowColorsFromConfigFile()
	{
	// Maps case-insensitive config names to window codes; the three view names map to the axis
	// normal to their plane, e.g. "xy" to "Z".
	String[][] k ={	{"jcad", "CMD"},
					{"file", "FIL"},
					{"import", "IMP"},
					{"properties", "COL"},
					{"move", "VER"},
					{"selection", "SEL"},
					{"components", "COM"},
					{"locator", "LOC"},
					{"transform", "TRA"},
					{"geometry", "GEO"},
					{"toolbox", "TOO"},
					{"terminal", "TER"},
					{"animation", "ANI"},
					{"display", "DIS"},
					{"camera", "CAM"},
					{"light", "LIG"},
					{"perspective", "PER"},
					{"xy", "Z"},
					{"xz", "Y"},
					{"yz", "X"}
					};
	// Stays 1 only if no line is read, because the file is empty or could not be opened.
	int successCount = 1;
	try
		{
		// Mode "rw" creates the file if it does not exist, so a missing file reads as empty.
		RandomAccessFile raFile = new RandomAccessFile("colors.cfg", "rw");
		while (raFile.getFilePointer() < raFile.length())
			{
			successCount = 0;
			// data is expected to be in the format -
			// key = r,g,b,a or key = r,g,b
			// with possible spaces anywhere
			// after removing any spaces a valid key expression = r,g,b,a requires 2 parts
			String[] sentence = StringTools.breakSentenceIntoWords(StringTools.characterRemove(raFile.readLine(),' '),"=");
			// For example "Terminal = 0, 0, 0, 230" becomes "Terminal=0,0,0,230", splits into
			// "Terminal" and "0,0,0,230", maps to "TER" and gives JCColor(0,0,0,230).
			if (sentence.length == 2) // key = r,g,b,a or invalid ( optional a is included)
				{ 
				String key  = sentence[0];
				if (key == null)
					{ 
					continue;
					}
				String windowKey = null;
				for (int i = 0; i < k.length; i++)
					{
					if (key.equalsIgnoreCase(k[i][0]) == true)
						{
						windowKey = k[i][1];
						break;
						}
					}
				if (windowKey != null) // set color
					{
					String[] r =  StringTools.breakSentenceIntoWords(sentence[1], ",");
					// Window colors need all four values; shorter lists are skipped and extra
					// values are ignored.
					if (r.length >= 4) // room for alpha value
						{
						// set color
						try
							{
							int red = Integer.parseInt(r[0]);
							int green = Integer.parseInt(r[1]);
							int blue = Integer.parseInt(r[2]);
							int alpha = Integer.parseInt(r[3]);
							// A value outside 0 to 255 leaves the line without effect and without
							// any message.
							if ((red < 0) || (green < 0) || (blue < 0) || (alpha < 0) || (red > 255) || (green > 255) || (blue > 255) || (alpha > 255))
								{
								}
							else
								{
								setWindowColor(windowKey, new JCColor(red,green,blue,alpha));
								}
							}
						catch (Exception n)
							{
							Debug.println("Failed to parse an integer value within colors.cfg");
							}
						}					
					}
				// Checked separately from the table, since "background" is not one of its names;
				// only r,g,b are read here.
				if (key.equalsIgnoreCase("background") == true)
					{
					Debug.println("Background keyword found.\t");
					String[] r =  StringTools.breakSentenceIntoWords(sentence[1], ",");
					if (r.length >= 3) // room for r,g,b values
						{
						// set color
						try
							{
							int red = Integer.parseInt(r[0]);
							int green = Integer.parseInt(r[1]);
							int blue = Integer.parseInt(r[2]);
							if ((red < 0) || (green < 0) || (blue < 0) || (red > 255) || (green > 255) || (blue > 255))
								{
								}
							else
								{
								Global.environmentBackgroundColor = new JCColor(red, green, blue).color; 
								// The virtual screen is reset so the new background takes effect.
								Reference.virtualScreen.resetVirtualScreen();
								}
							}
						catch (Exception n)
							{
							Debug.println("Failed to parse an integer value beside the 'background' keyword");
							}
						}					
					}
				}
			}
		raFile.close();
		}
	catch(IOException io)
		{
		Debug.error("General error reading configuration file colors.cfg");
		}
	// no lines were read, so apply the default colors
	if (successCount != 0)
		{
		for (int i = 0; i < k.length; i++)
			{
			String windowKey = k[i][1];
			// Repaints every window with the default colors set up by the constructor.
			setWindowColor(windowKey, (JCColor) windowColor.get(windowKey));
			}
		}
	}
}
