//-----------------------------------------------------------------------------
// JCCheckBox
//-----------------------------------------------------------------------------
class JCCheckBox
{
	JCWindow parentWindow;
	String name;
	int x,y,length;
	int height;
	boolean selected;
	
	public JCCheckBox()
	{
		length = 7; height = 7;
		selected = false;
	}
	
	public JCCheckBox( JCWindow pw, String n, int xx, int yy, boolean s )
	{
		this();
		parentWindow = pw;
		name = n;
		x = xx;
		y = yy;
		selected = s;
	};

	/**
	 * Clearing parentWindow.updated marks the owning window for redraw, so parentWindow must be
	 * set first; the no-argument constructor leaves it null.
	 */
	public void invertSelectedState()
	{
		selected = !selected;
		parentWindow.updated = false;
	}
	
	/**
	 * Sets the same redraw flag as invertSelectedState, even when the new value equals the old
	 * one.
	 */
	public void selected( boolean value )
	{
		selected = value;
		parentWindow.updated = false;
	}
}
