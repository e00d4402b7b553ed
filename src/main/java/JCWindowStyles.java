/**
 * Supplies the drawing settings for each window style: border width, border pattern thickness,
 * title height, border and corner patterns, and background colour, each picked by a switch on the
 * style number. Only styles 0, 1 and 2 have cases. Any other style gets -1 from the size getters,
 * null from the pattern getters and JCColor.black from the colour getter, so callers must check
 * results before using them. The pattern getters return the shared static arrays themselves, so
 * changing one changes it for every window of that style.
 */
abstract class JCWindowStyles
{
	private static int numberOfStyles = 2;

	/**
	 * One row of five entries, each four ints wide; style 2's border table holds the same values.
	 */
	static int[][][] borderBitmapStyle0 = 
	{
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 170, 170, 170, 255 }, 
			{ 0, 0, 0, 255 }		
		}
	};
	
	/**
	 * Five rows of five four-int entries; for this style the last row holds the same values as the
	 * border row.
	 */
	static int[][][] cornerBitmapStyle0 = 
	{
		// Empty Padding
		{
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }
		},
		
		// White ( outermost )
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }
		},
		
		// White
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 0, 0, 0, 255 }, 
			{ 0, 0, 0, 255 }
		},
		
		// Offwhite
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 175, 170, 170, 255 }, 
			{ 170, 170, 170, 255 }
		},
		
		// Black ( innermost )
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 170, 170, 170, 255 }, 
			{ 0, 0, 0, 255 }
		}
	
	};
	
	/**
	 * Differs from the style 0 border only in the last int of the third and fifth entries.
	 */
	static int[][][] borderBitmapStyle1 = 
	{
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 70 }, 
			{ 170, 170, 170, 255 }, 
			{ 0, 0, 0, 70 }		
		}
	};
	
	static int[][][] cornerBitmapStyle1 = 
	{
		// White ends; this row creates a gap
		// (because incorporation of this row cancels out the border width ) 
		{
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 255 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }
		},
		
		// White ends; this row will be a real white edge
		{
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }
		},
		
		// White then black ends
		{
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 255 }, 
			{ 255, 255, 255, 230 }, 
			{ 0, 0, 0, 70 }, 
			{ 0, 0, 0, 70 }
		},
		
		// Black
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 70 }, 
			{ 255, 255, 255, 255 }, 
			{ 200, 200, 200, 200 }
		},
		
		// Black 
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 70 }, 
			{ 200, 200, 200, 255 }, 
			{ 0, 0, 0, 70 }
		}

	};
	
	static int[][][] borderBitmapStyle2 = 
	{
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 170, 170, 170, 255 }, 
			{ 0, 0, 0, 255 }		
		}
	};
	
	/**
	 * Same values as cornerBitmapStyle0 but a separate array, so editing one style's table leaves
	 * the other unchanged.
	 */
	static int[][][] cornerBitmapStyle2 = 
	{
		// Empty Padding
		{
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }, 
			{ 0, 0, 0, 0 }
		},
		
		// White ( outermost )
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }, 
			{ 255, 255, 255, 70 }
		},
		
		// White
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 0, 0, 0, 255 }, 
			{ 0, 0, 0, 255 }
		},
		
		// Offwhite
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 175, 170, 170, 255 }, 
			{ 170, 170, 170, 255 }
		},
		
		// Black ( innermost )
		{
			{ 0, 0, 0, 0 }, 
			{ 255, 255, 255, 70 }, 
			{ 0, 0, 0, 255 }, 
			{ 170, 170, 170, 255 }, 
			{ 0, 0, 0, 255 }
		}
	
	};
	
	//- Accessor methods
	
	// Border width
	public static int getBorderWidth( int style )
	{
		// All three known styles share width 5; a new style needs a case in every getter or it
		// falls through to the defaults.
		switch( style )
		{
			case 0 : return 5;
			case 1 : return 5;
			case 2 : return 5;
			
			// -1 marks an unknown style; used unchecked as a width it would give negative sizes.
			default: return -1;
		}
	}
	
	// Border thickness
	public static int getBorderPatternThickness( int style )
	{
		switch( style )
		{
			case 0 : return 1;
			case 1 : return 1;
			case 2 : return 1;
			
			default: return -1;
		}
	}
	
	// Title height
	public static int getTitleHeight( int style )
	{
		switch( style )
		{
			case 0 : return 7;
			case 1 : return 7;
			case 2 : return 7;
			
			default: return -1;
		}
	}
	
	// Border drawing pattern
	public static int[][][] getBorderBitmap( int style )
	{
		switch( style )
		{
			case 0 : return borderBitmapStyle0;
			case 1 : return borderBitmapStyle1;
			case 2 : return borderBitmapStyle2;
			
			// Unknown styles get null, so a caller drawing with the result must check for it.
			default: return null;
		}
	}
	
	// Corner drawing pattern
	public static int[][][] getCornerBitmap( int style )
	{
		switch( style )
		{
			case 0 : return cornerBitmapStyle0;
			case 1 : return cornerBitmapStyle1;
			case 2 : return cornerBitmapStyle2;

			default: return null;
		}
	}

	// Back-ground color
	public static JCColor getBackgroundColor( int style )
	{
		switch( style )
		{
			// Each call builds a new JCColor, while the default case hands back the shared
			// JCColor.black.
			case 0 : return new JCColor( 120, 65, 65, 190 );

			case 1 : return new JCColor( 0, 0, 10, 140 );

			// Grey
			case 2 : return new JCColor( 90, 90, 90, 190 );
			
			default: return JCColor.black;
		}
	}
}
