//-----------------------------------------------------------------------------
// JCColor Class
//-----------------------------------------------------------------------------
class JCColor {
	public int color;
	public static JCColor white = new JCColor(255,255,255,255);
	public static JCColor black = new JCColor(0,0,0,255);
	public static JCColor red = new JCColor(255,0,0,255);
	public static JCColor green = new JCColor(0,255,0,255);
	public static JCColor blue = new JCColor(0,0,255,255);
	public static JCColor lightYellow = new JCColor(255,255,230,255);
	public static JCColor transparantBlack = new JCColor(0,0,0,0);
	
	/**
	 * When the masked value has its top bit set, the arithmetic shift gives a negative result;
	 * adding 256 and taking % 256 folds -1 back to 255.
	 */
	public int alpha() 	{ return (((color&FastColorUtilities.alphaMask)>>24)+256)%256; }
	public int red() 	{ return  (color&FastColorUtilities.redMask)>>16; }
	public int green()	{ return (color&FastColorUtilities.greenMask)>>8; }
	public int blue() 	{ return (color&FastColorUtilities.blueMask); }
	
	public JCColor( int c ) { color = c; }
	/**
	 * The & 255 undoes byte sign extension, so (byte) 200, which is -56, still becomes 200 in its
	 * channel.
	 */
	public JCColor( byte r,byte g,byte b) 				{ color = ((r&255)<<16)+((g&255)<<8)+(b&255); }
	public JCColor( byte r,byte g,byte b,byte a) 		{ color = ((a&255)<<24)+((r&255)<<16)+((g&255)<<8)+(b&255); }
	public JCColor( int r,int g,int b) 					{ color = (r<<16)+(g<<8)+(b); }
	/**
	 * Components are not masked, so a value above 255 spills into the next channel; each must stay
	 * within 0 to 255.
	 */
	public JCColor( int r,int g,int b,int a) 			{ color = (a<<24)+(r<<16)+(g<<8)+(b); }
	public JCColor( JCColor c) 							{ color = c.color; }
}
