class JCWindowCollection
{
	// The array of windows
	private JCWindow[] jcWindow = new JCWindow[maxNumberOfWindows];
	private int numberOfWindows = 0; // There are no windows to start with
	
	// A list of the windows sorted in order of their relative depths
	public JCIntegerArray depthSortedSequence;
	
	// Maximum number of windows
	static int maxNumberOfWindows = Global.maximumNumberOfWindows;
	
	// Constructor
	public JCWindowCollection()
	{
	}
	
	// Check the number of windows
	public int numberOfWindows()
	{
		return numberOfWindows;
	}
	
	// Get a window reference by its name
	public JCWindow getWindow( String nameID )
	{
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			if ( jcWindow[i].nameID.equals(nameID) )
				return jcWindow[i];
		}

		return null;
	}
	
	// Get a window ID by its name
	private int getWindowID( String nameID ) 
	{
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			if ( jcWindow[i].nameID.equals(nameID) )
				return i;
		}
		
		return -1;
	}
	
	// Get a reference using a given index
	public JCWindow getWindow( int windowID )
	{
		// windowID must lie between 0 and numberOfWindows-1.
		return jcWindow[ windowID ];
	}
	
	// Add a window to the collection
	public JCWindow addWindow( int minWidth, int minHeight, int maxWidth, int maxHeight, String nameID, 
		int style, String title, int xPosition, int yPosition, int initialWidth, int initialHeight, boolean visible )
	{
		// If the array is full
		if ( numberOfWindows >= maxNumberOfWindows )
		{
			// Returns null once maxNumberOfWindows windows exist.
			return null;
		}
		
		// Create a window with the given details
		JCWindow jw = new JCWindow( minWidth, minHeight, maxWidth, maxHeight, nameID, style, title, xPosition, yPosition, initialWidth, initialHeight );

		// Add the window to the array
		jcWindow[ numberOfWindows++ ] = jw;

		// Bring the window to the top
		moveWindowToTop( nameID ); 
		
		jw.windowVisible = visible;
		
		return jw;
	}

	// Counterpart to the above method
	public JCWindow addWindow( String nameID, int style, String title, int xPosition, int yPosition, int w, int h, boolean visible )
	{
		// If the array is full
		if ( numberOfWindows >= maxNumberOfWindows )
		{
			return null;
		}
		
		// Create a window with the given explicit parameters
		JCWindow jw = new JCWindow( nameID, style, title, xPosition, yPosition, w, h );
	
		// Add the window to the array
		jcWindow[ numberOfWindows++ ] = jw;

		// Bring the window to the top
		moveWindowToTop( nameID ); 
		
		jw.windowVisible = visible;
		
		return jw;
	}
	
	// Destroy a window
	public void destroyWindow( String nameID )
	{
		// A temporary name
		String temporaryName = "TMP" + ( ( int ) ( Math.random()*99999999 ) );
		
		// Change the name
		getWindow( nameID ).nameID = temporaryName;
		
		// Set a flag
		getWindow( temporaryName ).toBeDestroyed = true;
		
		// Set hidden
		getWindow( temporaryName ).windowVisible = false;
		
		// Request re-rendering
		getWindow( temporaryName ).renderingRequired = true;
		Environment.screenHasChanged = true;
	}
	
	// Actually delete all windows that have toBeDestroyed = true
	public void destroyTerminallyIllWindows()
	{
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			if ( jcWindow[ i ].toBeDestroyed )
			{
				deleteWindow( i );
				// deleteWindow shifts the following windows down one slot, so slot i must be
				// examined again.
				i--;
			}
		}
	}

	// Delete a window
	private boolean deleteWindow( int windowID )
	{
		if ( windowID < 0 || windowID >= numberOfWindows )
		{
			Debug.println( "Error: Window " + windowID + " cannot be deleted" );
			return false;
		}
				
		// Shifting keeps the remaining windows in their order, and every index after windowID
		// drops by one.
		for ( int i = windowID; i < numberOfWindows-1; i++ )
			jcWindow[ i ] = jcWindow[ i+1 ];
		
		numberOfWindows--;		
		
		// Indices have changed, so the depth sequence built from them is rebuilt.
		generateDepthSortedSequence();
		
		return true;
	}
	
	// Draw all windows (and components) which have boolean updated set to false
	public boolean drawWindows()
	{
		// Cursors are refreshed first so the input boxes are drawn with their current cursor
		// state.
		updateTextBoxCursors();
		
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			if ( !jcWindow[ i ].updated )
			{
				// With the flag set, the window is drawn only once until something clears updated
				// again. A failed drawWindow stops the loop, and later windows wait until the next
				// call.
				jcWindow[i].updated = true;
				jcWindow[i].renderingRequired = true;
				if ( jcWindow[i].drawWindow() == false )
				{
					return false;
				}
			}
		}
		
		// A window whose buffer was redrawn reaches the screen in this frame
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			if ( jcWindow[ i ].renderingRequired ) Environment.screenHasChanged = true;
		}
			
		return true;
	}
	
	// Method to update the cursors of any text boxes
	private void updateTextBoxCursors()
	{
		// For each window
		for ( int windowID = 0; windowID < numberOfWindows; windowID++ )
		{
			// For each input box in this window
			for ( int inputBoxID = 0; inputBoxID < jcWindow[ windowID ].numberOfInputBoxes; inputBoxID++ )
			{
				// Update the cursor if necessary
				jcWindow[ windowID ].inputBox[ inputBoxID ].checkCursor();
			}			
		}
	}
	
	// Get the ID of the window that is closest to the viewer, and which is at the given coordinates
	public int windowThatMouseIsOver( int x, int y )
	{
		int bestDepth = -1;
		int bestWindowID = -1;
		
		for ( int windowID = 0; windowID < numberOfWindows; windowID++ )
		{			
			// The hit area takes in the border on every side and the title bar above yPosition.
			// Comparisons are strict, so the outermost edge pixels miss. Depth 0 is frontmost, so
			// the visible window with the lowest depth wins, and on equal depth the lower index is
			// kept.
			if ( 
				x >  jcWindow[ windowID ].xPosition - jcWindow[ windowID ].borderWidth &&
				x < jcWindow[ windowID ].xPosition + jcWindow[ windowID ].w + jcWindow[ windowID ].borderWidth && 
				y > jcWindow[ windowID ].yPosition - jcWindow[ windowID ].borderWidth - jcWindow[ windowID ].titleHeight && 
				y < jcWindow[ windowID ].yPosition + jcWindow[ windowID ].h + jcWindow[ windowID ].borderWidth && 
				( jcWindow[ windowID ].depth < bestDepth || bestDepth == -1 ) &&
				jcWindow[ windowID ].windowVisible
			)
			{
				bestWindowID = windowID;
				bestDepth = jcWindow[ bestWindowID ].depth;
			}	
		}
		
		// Returns -1 when no visible window covers the point.
		return bestWindowID;
	}

	// Bring a window to the top of the depth list
	public JCWindow moveWindowToTop( String nameID )
	{
		for ( int windowID = 0; windowID < numberOfWindows; windowID++ )
		{
			if ( jcWindow[ windowID ].nameID.equals( nameID ) )
			{
				// Every window with this name is moved, not only the first, and the return value
				// is always null.
				moveWindowToTop( windowID );		
			}
		}
		
		return null;
	}
	
	// Counterpart to the above method
	public void moveWindowToTop( int windowID )
	{
		// Every window is pushed back one level and then the target becomes 0, so the others keep
		// their relative order. Example: depths 0, 1, 2 with windowID 2 become 1, 2, 0.
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			jcWindow[ i ].depth++;
		}
		
		jcWindow[ windowID ].depth = 0;
		
		jcWindow[ windowID ].renderingRequired = true;
		Environment.screenHasChanged = true;
		
		// To make the new depth list effective
		generateDepthSortedSequence();
	}
	
	// Test of a button is what the cursor is over
	public JCButton buttonThatMouseIsOver( int x, int y )
	{
		int windowID = windowThatMouseIsOver( x, y );
		
		if ( windowID != -1 )
			return jcWindow[ windowID ].buttonThatMouseIsOver( x, y );
		else
			return null;
	}

	public JCInputBox inputBoxThatMouseIsOver( int x, int y )
	{
		int windowID = windowThatMouseIsOver( x, y );
		
		if ( windowID != -1 )
			return jcWindow[ windowID ].inputBoxThatMouseIsOver( x, y );
		else
			return null;
	}

	public JCCheckBox checkBoxThatMouseIsOver( int x, int y )
	{
		int windowID = windowThatMouseIsOver( x, y );
		
		if ( windowID != -1 )
			return jcWindow[ windowID ].checkBoxThatMouseIsOver( x, y );
		else
			return null;
	}

	// Generate an ordered list of windows, from front to back
	public void generateDepthSortedSequence()
	{
		JCIntegerArray ja = new JCIntegerArray( numberOfWindows );
		
		for ( int i = 0; i < numberOfWindows; i++ )
		{
			// Depths are negated before sorting, which reverses the order sortedSequence gives for
			// raw depths.
			ja.add( - getWindow(i).depth );
		}
		
		depthSortedSequence = ja.sortedSequence();
	}

	// Change a window's position and size
	public void changeWindowPosition( String nameID, int xPosition, int yPosition, int w, int h, boolean visible )
	{
		JCWindow win = getWindow( nameID );
		
		win.xPosition = xPosition;
		win.yPosition = yPosition;
		win.w = w;
		win.h = h;
		win.windowVisible = visible;
		
		// Marks the window for redrawing by the next drawWindows call. nameID must name an
		// existing window.
		win.updated = false;
	}

	// To be called if windowThatMouseIsOver() finds a window and the mouse is double-clicked
	public void windowDoubleClicked( JCWindow win, int x, int y )
	{
		// Some derived data
		win.titleBarHorizontalSpace();
		win.titleBarVerticalSpace();
		int titleHeight = win.titleBarHeight();
		int titleWidth = win.titleBarWidth();
		int titleSag = win.titleBarSag();
		// windowX and windowY are the outer top-left corner, including border and title bar.
		// windowX2 and windowY2 give the click position relative to that corner.
		int windowX = win.xPosition - win.borderWidth;
		int windowY = win.yPosition - win.borderWidth - win.titleHeight;
		int windowX2 = x - windowX;
		int windowY2 = y - windowY;
		
		// The dot in the top-centre of the window
		int dotLeft = win.borderWidth + win.w/2 - titleWidth/2; 
		// The dot area is centred horizontally. Example: w 200, borderWidth 5 and titleWidth 40
		// give dotLeft 85 and dotRight 124.
		int dotRight = dotLeft + titleWidth - 1;
		int dotTop = 1 + titleSag;
		
		// A double click strictly inside the dot area hides the window, and anywhere else does
		// nothing.
		if ( windowY2 > dotTop && windowY2 < dotTop+titleHeight && 
		windowX2 > dotLeft && windowX2 < dotRight )
		{
			win.setVisibility( false );	
			
			return;
		}
	}
	
	// Method to display names of all JCWindows on the command line
	public void printAllWindows()
	{
		Debug.println( "----------" );
		for ( int windowID=0; windowID<numberOfWindows; windowID++ )
		{
			Debug.println( "Window " + windowID + ": " + jcWindow[ windowID ].nameID );
		}
	}

	// Method to move all windows to within the screen boundaries
	public void ensureAllWindowsWithinVirtualScreen()
	{
		// Fixed at 800 by 600, the same size as the JCad frame and its image.
		int virtualScreenWidth = Global.screenResolutionX;
		int virtualScreenHeight = Global.screenResolutionY;
		
		int newWidth = 200;
		int newHeight = 100;
		
		for ( int i=0; i<numberOfWindows; i++ )
		{
			// Reset positions come from window 0's border and title sizes. Example: borderWidth 5
			// and titleHeight 7 give 15 and 22.
			int newXPos = jcWindow[ 0 ].borderWidth + 10;
			int newYPos = jcWindow[ 0 ].borderWidth + jcWindow[ 0 ].titleHeight + 10;
	
			// Useful data
			JCWindow win = jcWindow[ i ];
			int left   = win.xPosition - win.borderWidth;
			int top    = win.yPosition - win.borderWidth - win.titleHeight;
			int right  = win.xPosition + win.w + win.borderWidth;
			int bottom = win.yPosition + win.h + win.borderWidth;
			
			if ( left   < 0                        ) win.xPosition = newXPos;
			if ( top    < 0                        ) win.yPosition = newYPos;
	
			// A window past the right edge is moved back, and its width is reset to 200 only if it
			// is wider than 780. The bottom edge works the same way, with a height limit of 580
			// and a reset height of 100.
			if ( right  > virtualScreenWidth  - 1  ) 
			{ 	
				win.xPosition = newXPos; 
				if ( win.w > virtualScreenWidth  - 20 ) win.w = newWidth;
			}
			
			if ( bottom > virtualScreenHeight - 1  ) 
			{ 
				win.yPosition = newYPos;
				if ( win.h > virtualScreenHeight - 20 ) win.h = newHeight;
			}
		}
	}
}
