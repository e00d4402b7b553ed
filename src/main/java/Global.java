/**
 * Holds application-wide constants and a few changeable settings: the 800 by 600 screen size
 * FileWindow uses for placement, limits on windows, vertexes, polygons, components and guidelines,
 * selection ranges, double-click time, and view window size.
 */
abstract class Global {

	static final String versionNumber = "1.0a";
        static final String applicationName = "J-Cad Starter";

	static final int screenResolutionX = 800;
	static final int screenResolutionY = 600;

	static final boolean noWindowPositionLoad = false;

//Rendering and graphics

	static final int maximumAntiAliasSetting = 2;

	static int subFrames = 1;

	/**
	 * Computed once at class load from a JCColor built with 25, 25, 25.
	 */
	static int environmentBackgroundColor = (new JCColor(25, 25, 25)).color;


//Limits

	static final int maximumNumberOfWindows = 32;

	static final int maximumNumberOfVertexes = 60000;
	static final int maximumNumberOfPolygons = 20000;
	static final int maximumNumberOfSpecialPoints = 100;
	static final int maximumNumberOfComponents = 24;
	static final int maximumPolygonsInComponent = 20000;
	static final long maximumDoubleClickTime = 500; // in milliseconds
  static final float maximumRangeToSelectPolygon = 3;
	static final float maximumRangeToSelectVertex = 3;
	static final float lockResolution = 0.6f;
	static int guidelineSelectRegionWidth = 8;
	static final int guidelineSelectRegionDarkness = 120;
	static final int maximumNumberOfGuidelines = 100;
	static final int viewWindowMaxWidth = 400;
	static final int viewWindowMaxHeight = 400;
}
