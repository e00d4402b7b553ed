//-----------------------------------------------------------------------------
// JCInputBox
//-----------------------------------------------------------------------------
class JCInputBox
{
	public JCWindow parentWindow;
	String name;
	String text;
	int x,y,length;
	int height;
	/**
	 * Each box copies the shared defaults through JCColor's copy constructor, so changing one
	 * box's colour leaves the static defaults and other boxes untouched.
	 */
	JCColor borderColor = new JCColor( defaultBorderColor );
	JCColor bgColor = new JCColor( defaultBGColor );
	JCColor textColor = new JCColor( defaultTextColor );
	boolean blinkState = false;

	static JCColor defaultBorderColor = new JCColor(255,255,255,255);
	static JCColor defaultBGColor = new JCColor(255,255,220,255);
	static JCColor defaultTextColor = new JCColor(255,255,255,255);
	
	static int inputBoxTextBorder = 2;

	public JCInputBox()
	{
	}
	
	public JCInputBox( JCWindow p, String n, int xx, int yy, int l )
	{
		this();
		parentWindow = p;
		name = n;
		x = xx;
		y = yy;
		length = l;
		// Glyph height plus a border above and below, plus one: 7 + 2*2 + 1 = 12.
		height = JCFont_SmallFont.rows + inputBoxTextBorder*2 + 1;
		text = "";
	};

	public JCInputBox( JCWindow p, String n, int xx, int yy, int l, String t)
	{
		this( p, n, xx, yy, l );
		text = t;
	};
	
	public void addCharacter(char character)
	{
		if ( !JCFont_SmallFont.characterExists( character ) )
			return;
		
		// Leaves room for the new character plus one more cell within a 4-unit margin: with length
		// 100, 15 characters fit, since 16*6 = 96 passes and 17*6 = 102 > 96 fails.
		if ( (text.length()+2)*JCFont_SmallFont.defaultSpacing > length-4 )
			return;
			
		String add = new Character(character).toString();
		text = text.concat(add);
		parentWindow.updated = false;
	}
	
	public void deleteCharacter()
	{
		if ( text.length()==0 )
			return;
			
		text = text.substring(0,text.length()-1); 
		parentWindow.updated = false;
	}

	public void checkCursor()
	{
		if ( Environment.inputBoxSelected != this )
			{
			if ( blinkState == true )
				{
				blinkState = false;
				parentWindow.updated = false;
				Environment.screenHasChanged = true;
				}
			return;
			}
			
		// The blink phase flips each time the parity of currentTime()/666 changes; the box is
		// marked for redraw only when the phase actually changes.
		if ( ((Environment.currentTime()/666) % 2 == 1) != blinkState )
			{
			blinkState = !blinkState;
			parentWindow.updated = false;
			Environment.screenHasChanged = true;
			}
	}
}
