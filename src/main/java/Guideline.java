/**
 * Stores one guideline as an axis index (0, 1 or 2) and a coordinate on that axis, kept in the
 * object editor's guideline array with numberOfGuidelines as its count.
 * guidelineOrientationInWindow decides whether the line is drawn vertical, horizontal or not at
 * all in a given view window. windowPositionOfGuideline and getNearestGuideline turn the value
 * into a window pixel position from that view's scale, offset and axis flip. delete removes this
 * guideline from the shared array.
 */
class Guideline {

	int axis;
	float value;

	/**
	 * Returned by windowPositionOfGuideline when the guideline is not drawn in the given window.
	 */
	public static final int GUIDELINE_NOT_SHOWN = -999999999;

	public Guideline(int axis, float value) {
		this.axis = axis;
		this.value = value;
	}

	/**
	 * Returns the index of the first guideline in array order whose line lies within 2 pixels of
	 * the absolute point (x, y), not the closest one, or -1 when none does.
	 */
	public static int getNearestGuideline(JCWindow window, int x, int y) {
		int antiAliasedLevel = window.antiAliasedLevel;

		// Work is done in anti-aliased units and divided back at the end; with w 400 and level 2,
		// halfWidth is 400, and scale 10, offset 5 and value 3 with direction 1 give (400 + 50 +
		// 30) / 2 = 240.
		int halfWidth = (window.w * antiAliasedLevel) / 2;
		int halfHeight = (window.h * antiAliasedLevel) / 2;

		int axisID = Reference.objectEditor.getAxisID(window.nameID);
		int xAxisFlipped = 0;
		int yAxisFlipped = 0;
		int zAxisFlipped = 0;

		// Index 0 is the YZ view, 1 the XZ view and 2 the XY view; any other index leaves all
		// three flips at 0.
		switch (axisID) {		
			case 0:
			{
				xAxisFlipped = Environment.xAxisFlippedYZView;
				yAxisFlipped = Environment.yAxisFlippedYZView;
				zAxisFlipped = Environment.zAxisFlippedYZView;
				break;
			}
			case 1:
			{
            	xAxisFlipped = Environment.xAxisFlippedXZView;
            	yAxisFlipped = Environment.yAxisFlippedXZView;
            	zAxisFlipped = Environment.zAxisFlippedXZView;
				break;
			}
			case 2:
            {
				xAxisFlipped = Environment.xAxisFlippedXYView;
				yAxisFlipped = Environment.yAxisFlippedXYView;
				zAxisFlipped = Environment.zAxisFlippedXYView;
				break;
			}
		}

		//-------------------------------------

		float scale = Renderer.scale[axisID];
		float originXOffset = Renderer.offsetX[axisID];
		float originYOffset = Renderer.offsetY[axisID];

		int scaled_offsetX = (int)(originXOffset * scale);
		int scaled_offsetY = (int)(originYOffset * scale);

		int relativeX = x - window.xPosition;
		int relativeY = y - window.yPosition;
		for (int i = 0; i < Reference.objectEditor.numberOfGuidelines; ++i) {
			int axis = Reference.objectEditor.guideline[i].axis;
			float value = Reference.objectEditor.guideline[i].value;

			// The flip used belongs to the guideline's own axis; an axis outside 0 to 2 keeps 0,
			// which puts the line at the centre plus offset.
			int axisDirection = 0;
			switch (axis) {
				case 0:
					axisDirection = xAxisFlipped;
					break;
				case 1:
					axisDirection = yAxisFlipped;
					break;
				case 2:
					axisDirection = zAxisFlipped;
					break;
			}

			// -1: not shown, 0: vertical line (x coordinate), otherwise horizontal line (y coordinate)
			int windowPosition = Reference.objectEditor.guideline[i].guidelineOrientationInWindow(window);
			if (windowPosition == -1) {
				continue;
			}
			else if (windowPosition == 0) {
				// scale * value is truncated to an int before the flip is applied.
				int windowCoord = (halfWidth + scaled_offsetX + (axisDirection * (int)(scale * value))) / antiAliasedLevel;

				// The 2-pixel test is inclusive, so a line at 240 matches clicks from 238 to 242.
				if (Math.abs(windowCoord - relativeX) <= 2) {
					return i;
				}
			}
			else {
				int windowCoord = (halfHeight + scaled_offsetY + (axisDirection * (int)(scale * value))) / antiAliasedLevel;

				if (Math.abs(windowCoord - relativeY) <= 2) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns 0 (vertical) for the first axis the view shows, 1 (horizontal) for the second, and
	 * -1 for the view's depth axis; for example the XZ view gives 0 for axis 0, 1 for axis 2 and
	 * -1 for axis 1.
	 */
	public int guidelineOrientationInWindow(JCWindow window) {
		int axisID = Reference.objectEditor.getAxisID(window.nameID);
		int axis = this.axis;

		int returnVal = -1;
		switch (axisID) {
			case 0:
				switch (axis) {
					case 1:
						returnVal = 0;
						break;
					case 2:
                                                returnVal = 1;
						break;
				}
				break;
			case 1:
				switch(axis) {
					case 0:
						returnVal = 0;
                                                break;
					case 2:
                                                returnVal = 1;
						break;
				}
				break;
			case 2:
                                switch (axis) {
                                	case 0:
						returnVal = 0;
                                                break;
					case 1:
						returnVal = 1;
						break;
				}
				break;
		}
		return returnVal;
	}

	/**
	 * Uses the same scale, offset and flip math as getNearestGuideline, applied to this guideline
	 * alone.
	 */
	public int windowPositionOfGuideline(JCWindow window) {
  		int antiAliasedLevel = window.antiAliasedLevel;

                int halfWidth = (window.w * antiAliasedLevel) / 2;
                int halfHeight = (window.h * antiAliasedLevel) / 2;

                int axisID = Reference.objectEditor.getAxisID(window.nameID);
                int xAxisFlipped = 0;
                int yAxisFlipped = 0;
                int zAxisFlipped = 0;

                switch (axisID) {
                        case 0:
                        {
                                xAxisFlipped = Environment.xAxisFlippedYZView;
                                yAxisFlipped = Environment.yAxisFlippedYZView;
                                zAxisFlipped = Environment.zAxisFlippedYZView;
                                break;
                        }
                        case 1:
                        {
                                xAxisFlipped = Environment.xAxisFlippedXZView;
                                yAxisFlipped = Environment.yAxisFlippedXZView;
                                zAxisFlipped = Environment.zAxisFlippedXZView;
                                break;
                        }
                        case 2:
                        {
                                xAxisFlipped = Environment.xAxisFlippedXYView;
                                yAxisFlipped = Environment.yAxisFlippedXYView;
                                zAxisFlipped = Environment.zAxisFlippedXYView;
                                break;
                        }
                }

                //-------------------------------------

                float scale = Renderer.scale[axisID];
                float originXOffset = Renderer.offsetX[axisID];
                float originYOffset = Renderer.offsetY[axisID];

                int scaled_offsetX = (int)(originXOffset * scale);
                int scaled_offsetY = (int)(originYOffset * scale);

                int orientation = guidelineOrientationInWindow(window);

                int axisDirection = 0;
                switch (axis) {
                        case 0:
				axisDirection = xAxisFlipped;
                                break;
                        case 1:
				axisDirection = yAxisFlipped;
                                break;
			case 2:
				axisDirection = zAxisFlipped;
				break;
		}

                if (orientation == 0) {
                        return (halfWidth + scaled_offsetX + (axisDirection * (int)(scale * value))) / antiAliasedLevel;
		}
                else if (orientation == 1){
                        return (halfHeight + scaled_offsetY + (axisDirection * (int)(scale * value))) / antiAliasedLevel;
		}
		// Reached only when the orientation is -1, meaning the window looks along this guideline's
		// axis.
		return GUIDELINE_NOT_SHOWN;
        }

	/**
	 * Prints its message even when this object is not in the array.
	 */
	public void delete() {
		Reference.terminal.println("Guideline deleted.");
		for (int i = 0; i < Reference.objectEditor.numberOfGuidelines; ++i) {
			// Matched by reference, so an equal but separate Guideline is not removed.
			if (Reference.objectEditor.guideline[i] == this) {
				// Later entries move down one slot; the old last slot keeps its reference but
				// falls outside the reduced count.
				for (int j = i; j < Reference.objectEditor.numberOfGuidelines - 1; ++j) {
					Reference.objectEditor.guideline[j] = Reference.objectEditor.guideline[j + 1];
				}
				--Reference.objectEditor.numberOfGuidelines;
				return;
			}
		}
	}
}
