import java.util.Date;

/**
 * Keeps, for each screen line, a sorted list of disjoint pixel spans. All state is static and
 * shared by every instance.
 */
class JCUtils 
{
	/**
	 * scanLine arguments must lie in 0 to 604.
	 */
	static final int maxY = 605;

	/**
	 * Each row holds up to 32 spans as left,right pairs in ascending order; scanLineLength counts
	 * ints, two per span. A 33rd separate span writes past index 63 and throws.
	 */
	static int[][] multiSegmentScanLine;
	static int[] scanLineLength;
	static int[] overlappingSegment;

	public JCUtils()
	{
		initialize();
	}
	
	/**
	 * Must run before any other method, since the arrays are null until then; calling it again
	 * discards all spans.
	 */
	public static void initialize()
 	{
										// (32 entries *2 = 64 LR values per line)
		multiSegmentScanLine = new int[maxY][32*2];
		scanLineLength = new int[maxY];
		overlappingSegment = new int[32];
		
		resetMultiSegmentScanLine();
 	}

	// 
	// Resets the scan line to blank status (no segments allocated)
	public static void resetMultiSegmentScanLine()
	{
		// Only the lengths are cleared; old values beyond each length are ignored.
		for ( int i=0; i < maxY; i++ )
			scanLineLength[i]=0;
	}
	
	// 
	// Adds a segment onto a scan line from L to R (both inclusive) 1.0:
	//
	public static void addSegmentToScanLine( int scanLine, int segmentLeft, int segmentRight )
	{
		// Spans stay sorted and never overlap or touch; a new span that overlaps or is adjacent to
		// existing ones is merged, e.g. (40,60) plus (61,62) becomes (40,62).
		if ( scanLineLength[scanLine] == 0 )
			{
			scanLineLength[scanLine] = 2;	// We now have one segment consisting of two entries
			multiSegmentScanLine[scanLine][0] = segmentLeft;
			multiSegmentScanLine[scanLine][1] = segmentRight;
			return;
			}
										// 1.2: See if the new segment needs to join with an existing one
		int overlappingSegments=0;
		int k;
		int startSegmentToKeep=0;
		int endSegmentToKeep=0;
		int shiftPosition=0;

		for ( k=0; k < scanLineLength[scanLine]; k+=2 )
			{
			// shiftPosition ends just after the last span whose left edge is below segmentLeft,
			// which is the insertion point if nothing merges.
			if ( segmentLeft > multiSegmentScanLine[scanLine][k] )
				shiftPosition=k+2;	// This is our default place to shift everything from, it will -only- be used
									// if we know for sure that the new point doesn't join with another, and we just
									// need to jam everything to the right - not including the merged line segments

									// Skip segments that neither overlap nor touch the new one
			if ( (multiSegmentScanLine[scanLine][k+1]+1) < segmentLeft || (multiSegmentScanLine[scanLine][k]-1) > segmentRight ) continue;
			// Indices are collected in ascending order; since spans are sorted and separated, the
			// overlapping ones are consecutive, which the shift below relies on.
			overlappingSegment[overlappingSegments++] = k;	// otherwise, remember that there is at least
		}									// one line which needs to be joined with the existing lines.

		// 1.3: If there were no overlapping lines, just insert the new segment.

		if ( overlappingSegments == 0 )			// We now know -for sure- that we have to shift it.
			{
			for ( k=(scanLineLength[scanLine]-1); k >= shiftPosition; k-- )
				multiSegmentScanLine[scanLine][k+2] = multiSegmentScanLine[scanLine][k];	// Just shift, that's it.

			multiSegmentScanLine[scanLine][shiftPosition+0] = segmentLeft;
			multiSegmentScanLine[scanLine][shiftPosition+1] = segmentRight;

			scanLineLength[scanLine] += 2;
		
			return;
			}

		// 1.4: There are overlapping lines, so we have to figure out where they start and where they end,
		// and which segments they will overwrite.

		startSegmentToKeep = Math.min( segmentLeft, multiSegmentScanLine[scanLine][overlappingSegment[0]] );
		// The merged span covers the new one and the first and last overlapped spans, e.g.
		// (40,62),(64,66) plus (60,65) gives (40,66).
		endSegmentToKeep = Math.max( segmentRight, multiSegmentScanLine[scanLine][overlappingSegment[overlappingSegments-1]+1] );

		// 1.5: Now, discard segments that overlap. That's easy enough, we just shift all the data down to the left

		int p, totalSegmentsToDiscard = (overlappingSegments*2)-2;
		// Counts ints, two per extra span: merging two spans removes 2 ints. Entries after the
		// overlapped group move left by that amount.
		for ( p=overlappingSegment[0]+2; p < scanLineLength[scanLine]-totalSegmentsToDiscard; p++ )
			multiSegmentScanLine[scanLine][p] = multiSegmentScanLine[scanLine][p+totalSegmentsToDiscard];
											// Only the data is shifted here; the length is
											// reduced at the end.

											// Store the merged segment in place of the first overlapping one
		multiSegmentScanLine[scanLine][overlappingSegment[0] + 0] = startSegmentToKeep;
		multiSegmentScanLine[scanLine][overlappingSegment[0] + 1] = endSegmentToKeep;

		scanLineLength[scanLine] -= totalSegmentsToDiscard;
		return;
	}
	
	// unused... may be used for displaying segment sampling
	public static void outputSample(int sampleSize)
	{
		// Prints about sampleSize lines: 10 gives a step of 61 and lines 0, 61, ..., 549. A
		// sampleSize of 0 throws ArithmeticException.
		for ( int i=0; i < maxY; i+=(1+maxY/sampleSize) )
			displayScanLine(i);
	}
	
	public static void displayScanLine(int scanLine)
	{
		Debug.println("Line "+scanLine+" : ");
		
		for ( int i=0; i < scanLineLength[scanLine]; i+=2 )
			Debug.println("("+multiSegmentScanLine[scanLine][i]+", "+multiSegmentScanLine[scanLine][i+1]+") ");

		Debug.println("");
	}
	
	// Exercises addSegmentToScanLine and times it.
	public void multiSegmentScanLineTest()
	{
		addSegmentToScanLine( 1, 40, 50 );
		displayScanLine(1);
		
		addSegmentToScanLine( 1, 40, 60 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 40, 60 );   // same
		displayScanLine(1);
		addSegmentToScanLine( 1, 61, 62 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 64, 66 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 2, 5 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 3, 28 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 28, 29 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 100, 110 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 80, 85 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 90, 105 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 90, 110 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 150, 160 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 180, 190 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 77, 179 );
		displayScanLine(1);
		addSegmentToScanLine( 1, 60, 100 );
		displayScanLine(1);

		Debug.println("\nExtreme case time test.");
		Debug.println("Start - now!");
		
		long timerStart=new Date().getTime();
		for ( int timeTest = 0; timeTest < 10000*2; timeTest++ )
		{
			int randomLeft = (int) (Math.random()*600);
			int randomRight = randomLeft + (int) (Math.random()*400);
			for ( int i=0; i < 300; i++ )
				addSegmentToScanLine(i, randomLeft, randomRight);
		}
		// Treats the run as 500 frames, so 2000 ms gives 250 fps; a run under 1 ms divides by zero
		// and yields Infinity.
		float effectiveFrameRate=1000.0f / (new Date().getTime()-timerStart) * 500.0f;
		Debug.println("Finished... now!");
		Debug.println("Without the other work for each frame, frame rate = "+effectiveFrameRate+"fps.");
	}	
	
	public static void main(String argv[])
	{
		new JCUtils().multiSegmentScanLineTest();
	}
	
}
