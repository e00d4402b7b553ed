/*
 * Provides a small tool window of mesh-editing operations that act on the object editor's current
 * selection: bisecting the largest selected triangles, collapsing short shared edges, smoothing
 * selected vertexes, and extruding flat triangles into a solid block. Each operation's parameter
 * is kept in a field of this class, and the window is rebuilt from those fields after every input.
 * Button, check-box and input-box events are handed in through the three process methods. Geometry
 * is matched by position rather than by object identity, through the approximate-equality helpers.
 */
import java.util.Vector;

class ToolboxWindow
{
  /**
   * Rebuilt on every redraw; before it is replaced, its on-screen position is read back so the new
   * window opens in the same place.
   */
  JCWindow window;

  /**
   * Iteration counts for the three Apply buttons. Each starts at 1 and changes only when
   * processInputBox accepts a value in range.
   */
  int ITERATIONS_BISECT = 1;
  int ITERATIONS_SIMPLIFICATION = 1;
  int ITERATIONS_RELAXATION = 1;
  /**
   * Extrusion distance for createBlock. A negative value is accepted by getFloat, as long as it
   * lies strictly between -1e6 and 1e6.
   */
  float THICKNESS = 1;
  /**
   * Index of the extrusion axis: 0 for X, 1 for Y, 2 for Z. The default of 2 shows as the Z box
   * being checked.
   */
  int axisOfThickness = 2;

  /**
   * Sentinels that getFloat and getInt return on failure. Callers compare against them to decide
   * whether to keep the old field value.
   */
  static final float FLOAT_PARSE_ERROR_CODE = -1.13524E-12f;
  static final int INT_PARSE_ERROR_CODE = -1352463574;


  //------------------------------------------------------------------------------

  public ToolboxWindow()
  {
    drawWindow();
  }

  //------------------------------------------------------------------------------

  public void drawWindow()
  {
    int x, y;

    x = 20;
    y = 20;
    // On a redraw the old window is destroyed after its position is saved. On the first call
    // window is null, so the window opens at (20, 20).
    if (window != null) { x = window.xPosition; y = window.yPosition; Reference.gui.destroyWindow("TOO"); }

    window = Reference.gui.addWindow("TOO", 2, "Tool-box", x, y, 292, 110, true);

    // Row cursor. The three iteration rows are 14 pixels apart, and the block section starts 20
    // below the last of them so it stands apart.
    int yp = 5;

    window.addTextElement("", "Iterations", 190, yp + 9, JCColor.lightYellow);

    yp += 14;
    window.addTextElement("", "Bisect largest polygons", 4, yp + 9, JCColor.lightYellow);
    // Each input box is seeded from its field, so a rejected entry reappears as the previous value
    // once processInputBox redraws.
    window.addInputBox("ITERATIONS_BISECT", 200, yp, 41, ""+ITERATIONS_BISECT);
    window.addButton("APPLY_BISECT", 250, yp, 38, 12, "Apply", JCButton.TEXT_BUTTON);

    yp += 14;
    window.addTextElement("", "Surface simplication", 4, yp + 9, JCColor.lightYellow);
    window.addInputBox("ITERATIONS_SIMPLIFICATION", 200, yp, 41, ""+ITERATIONS_SIMPLIFICATION);
    window.addButton("APPLY_SIMPLIFICATION", 250, yp, 38, 12, "Apply", JCButton.TEXT_BUTTON);

    yp += 14;
    window.addTextElement("", "Surface relaxation", 4, yp + 9, JCColor.lightYellow);
    window.addInputBox("ITERATIONS_RELAXATION", 200, yp, 41, ""+ITERATIONS_RELAXATION);
    window.addButton("APPLY_RELAXING", 250, yp, 38, 12, "Apply", JCButton.TEXT_BUTTON);

    yp += 20;
    window.addTextElement("", "Create block from 2D object", 4, yp + 9, JCColor.lightYellow);
    window.addButton("APPLY_CREATE_BLOCK", 250, yp, 38, 12, "Apply", JCButton.TEXT_BUTTON);
    yp += 14;
    window.addTextElement("", "   - Thickness", 4, yp + 9, JCColor.lightYellow);
    window.addInputBox("THICKNESS", 241, yp, 47, ""+THICKNESS);
    yp += 14;
    window.addTextElement("", "   - Axis of thickness", 4, yp + 9, JCColor.lightYellow);
      window.addTextElement("", "X", 220, yp + 9, JCColor.lightYellow);
      window.addTextElement("", "Y", 250, yp + 9, JCColor.lightYellow);
      window.addTextElement("", "Z", 280, yp + 9, JCColor.lightYellow);
      // Exactly one box is checked: the one whose index equals axisOfThickness.
      window.addCheckBox("THICKNESS_X", 208, yp + 3, axisOfThickness == 0);
      window.addCheckBox("THICKNESS_Y", 238, yp + 3, axisOfThickness == 1);
      window.addCheckBox("THICKNESS_Z", 268, yp + 3, axisOfThickness == 2);
  }


  //------------------------------------------------------------------------------

  private float getFloat(String s)
  {
    float inputValue = 0;
    // Float.parseFloat throws on text it cannot parse, such as an empty box. That case prints a
    // hint and returns the sentinel instead.
    try { inputValue = Float.parseFloat(s); }
    catch (Exception e) { Reference.terminal.println("Please enter a valid floating-point number. For example '10', '3.14159265', '1.423e-5'."); return FLOAT_PARSE_ERROR_CODE; }

    // Written in negated form so that parsed "NaN" and infinities are also rejected, since every
    // comparison with NaN is false. The interval is open: 1e6 itself is out of range.
    if (!(inputValue > -1e+6f && inputValue < 1e+6f)) { Reference.terminal.println("Value out of range."); return FLOAT_PARSE_ERROR_CODE; }

    return inputValue;
  }

  //------------------------------------------------------------------------------

  private int getInt(String s)
  {
    // No range check here; processInputBox applies a range for each field.
    try { return Integer.parseInt(s); }
    catch (Exception e) { Reference.terminal.println("Please enter a valid integer."); return INT_PARSE_ERROR_CODE; }
  }

  //------------------------------------------------------------------------------

  public void processButton(JCButton button)
  {
    String butName = button.name;
    // Bisection requests its own display update inside bisectLargestPolygons, so no request is
    // made here, unlike the other three buttons.
    if (butName.equals("APPLY_BISECT")) bisectLargestPolygons(ITERATIONS_BISECT);
    if (butName.equals("APPLY_SIMPLIFICATION")) { surfaceSimplification(ITERATIONS_SIMPLIFICATION); Environment.viewWindowsRequestedForUpdateNextCycle(); }
    if (butName.equals("APPLY_RELAXING")) { surfaceRelaxing(ITERATIONS_RELAXATION); Environment.viewWindowsRequestedForUpdateNextCycle(); }
    if (butName.equals("APPLY_CREATE_BLOCK")) { createBlock(THICKNESS, axisOfThickness); Environment.viewWindowsRequestedForUpdateNextCycle(); }
  }

  //------------------------------------------------------------------------------

  public void processCheckBox(JCCheckBox checkBox, boolean isChecked)
  {
    String checkBoxName = checkBox.name;
    // isChecked is ignored: any click selects that axis. Clicking the checked box sets the same
    // axis, and the redraw checks it again, so the three boxes act as a radio group.
    if (checkBoxName.equals("THICKNESS_X")) axisOfThickness = 0;
    if (checkBoxName.equals("THICKNESS_Y")) axisOfThickness = 1;
    if (checkBoxName.equals("THICKNESS_Z")) axisOfThickness = 2;
    drawWindow();
  }

  //------------------------------------------------------------------------------

  public void processInputBox(JCInputBox inputBox)
  {
    String inputBoxName = inputBox.name, text = inputBox.text;

    // Bisect and simplification accept 1 to 5000, relaxation only 1 to 50. Out-of-range values
    // print a message and leave the field unchanged, and the redraw below then restores the old
    // value in the box.
    if (inputBoxName.equals("ITERATIONS_BISECT")) { int k = getInt(text); if (k != INT_PARSE_ERROR_CODE) { if (k < 1 || k > 5000) Reference.terminal.println("The number of bisect iterations must be between 1 and 5000."); else ITERATIONS_BISECT = k; } }
    if (inputBoxName.equals("ITERATIONS_SIMPLIFICATION")) { int k = getInt(text); if (k != INT_PARSE_ERROR_CODE) { if (k < 1 || k > 5000) Reference.terminal.println("The number of surface simplification iterations must be between 1 and 5000."); else ITERATIONS_SIMPLIFICATION = k; } }
    if (inputBoxName.equals("ITERATIONS_RELAXATION")) { int k = getInt(text); if (k != INT_PARSE_ERROR_CODE) { if (k < 1 || k > 50) Reference.terminal.println("The number of surface relaxation iterations must be between 1 and 50."); else ITERATIONS_RELAXATION = k; } }
    if (inputBoxName.equals("THICKNESS")) { float k = getFloat(text); if (k != FLOAT_PARSE_ERROR_CODE) THICKNESS = k; }
    drawWindow();
  }

  //------------------------------------------------------------------------------

  private float lengthOfPolygonSide(Polygon poly, int sideNumber) // The length of either side 1, 2 or 3, which are edges 1-2, 2-3, and 3-1 respectively, and implicated with 'v1', 'v2' and 'v3'.
  {
    // Plain Euclidean length in double precision, narrowed to float. Example: v1=(0,0,0) and
    // v2=(3,4,0) give side 1 = 5.
    switch (sideNumber)
    {
      case 1: return (float)Math.sqrt( Math.pow(poly.v1.x - poly.v2.x,2) + Math.pow(poly.v1.y - poly.v2.y,2) + Math.pow(poly.v1.z - poly.v2.z,2) );
      case 2: return (float)Math.sqrt( Math.pow(poly.v2.x - poly.v3.x,2) + Math.pow(poly.v2.y - poly.v3.y,2) + Math.pow(poly.v2.z - poly.v3.z,2) );
      case 3: return (float)Math.sqrt( Math.pow(poly.v3.x - poly.v1.x,2) + Math.pow(poly.v3.y - poly.v1.y,2) + Math.pow(poly.v3.z - poly.v1.z,2) );
      default: { Debug.error("Bad value for 'side' in lengthOfPolygonSide(..)"); return -1; }
    }
  }

  //------------------------------------------------------------------------------

  public void bisectLargestPolygons(int iterations)
  {
    // Each iteration splits the largest selected triangle across its longest edge. It then splits
    // every triangle whose edge has its midpoint at the new vertex, so the neighbour across that
    // edge is split as well.
    Vector edges;
    Polygon[] selectedPoly = Reference.objectEditor.selectedPolygon;
    Polygon poly;
    float side1, side2, side3;
    int biggestSide;


    if (Reference.objectEditor.numberOfSelectedPolygons == 0) { Reference.terminal.println("At least one polygon must be selected to perform polygon bisection."); return; }


    for (int q = 0; q < iterations; q++)
    {
      poly = getLargestSelectedPolygon();
      side1 = lengthOfPolygonSide(poly, 1);
      side2 = lengthOfPolygonSide(poly, 2);
      side3 = lengthOfPolygonSide(poly, 3);
      biggestSide = 0;
      // On ties, side 3 wins, then side 2. Example: side1=3, side2=4, side3=5 gives 3; an
      // equilateral triangle also gives 3.
      if (side3 >= side1 && side3 >= side2) biggestSide = 3; else
      if (side2 >= side1 && side2 >= side3) biggestSide = 2; else
      if (side1 >= side2 && side1 >= side3) biggestSide = 1;

      // bisectPolygon returns the new midpoint vertex. Any polygon with an edge centred there has
      // that edge split at its midpoint too.
      edges = getEdgesBisectingVertex(bisectPolygon(poly, biggestSide));
      if (edges != null) // Bisect each polygon on either side of the newly-bisected edge.
        for (int i = 0; i < edges.size(); i += 2) bisectPolygon((Polygon)edges.elementAt(i), ((Integer)edges.elementAt(i + 1)).intValue());

    } // Next polygon.

    // Vertex selection is cleared once all iterations are done.
    Reference.objectEditor.deselectAllVertexes();
    Environment.viewWindowsRequestedForUpdateNextCycle(); // Possibly update displays next screen redraw cycle.

    return;
  }

  //------------------------------------------------------------------------------

  private Vector getEdgesBisectingVertex(Vertex v) // Returns a Vector of edges whose midpoint coincides with vertex 'v' (generally due to bisection). One item for the edge's polygon, and another indicating 1, 2 or 3 (edges v1-v2, v2-v3 and v3-v1).
  {
    SpaceObject so = Reference.objectEditor.spaceObject;
    // Items are stored in pairs: the polygon, then an Integer side number. Callers step through
    // with a stride of 2. A polygon can add more than one pair.
    Vector edges = new Vector(2);
    Polygon poly;


    for (int q = 0; q < so.numberOfPolygons; q++)
    {
      poly = so.polygon[q];
      // Midpoints are recomputed from current coordinates for each side and compared within the
      // 0.00001 per-axis tolerance of vertexesApproxEqualByDistance.
      if (vertexesApproxEqualByDistance(v, (poly.v1.x + poly.v2.x) / 2, (poly.v1.y + poly.v2.y) / 2, (poly.v1.z + poly.v2.z) / 2)) { edges.add(poly); edges.add(new Integer(1)); }

      poly = so.polygon[q];
      if (vertexesApproxEqualByDistance(v, (poly.v2.x + poly.v3.x) / 2, (poly.v2.y + poly.v3.y) / 2, (poly.v2.z + poly.v3.z) / 2)) { edges.add(poly); edges.add(new Integer(2)); }

      poly = so.polygon[q];
      if (vertexesApproxEqualByDistance(v, (poly.v3.x + poly.v1.x) / 2, (poly.v3.y + poly.v1.y) / 2, (poly.v3.z + poly.v1.z) / 2)) { edges.add(poly); edges.add(new Integer(3)); }
    }

    return edges;
  }

  //------------------------------------------------------------------------------

  private Vertex bisectPolygon(Polygon poly, int edgeNumber) // Return vertex bisecting edge. 'edgeNumber' indicates the edge's position on the polygon as follows: '1' for v1-v2, '2' for v2-v3, and '3' for v3-v1.
  {
    float midX, midY, midZ;
    Vertex v = null;


    switch (edgeNumber)
    {
      // Example for side 1: triangle (v1,v2,v3) becomes (v1,mid,v3) in place, and a new triangle
      // (v3,mid,v2) covers the other half. The two together cover the original area. The new
      // triangle gets copies of the vertexes and of the color.
      case 1:
      {
        midX = (poly.v1.x + poly.v2.x) / 2;
        midY = (poly.v1.y + poly.v2.y) / 2;
        midZ = (poly.v1.z + poly.v2.z) / 2;
        Reference.objectEditor.addArbitraryPolygon(new Vertex(poly.v3.x, poly.v3.y, poly.v3.z), (v = new Vertex(midX, midY, midZ)), new Vertex(poly.v2.x, poly.v2.y, poly.v2.z), new JCColor(poly.color.color));
        // The vertex object is moved in place rather than replaced, so the polygon keeps its
        // identity and its place in the selection.
        poly.v2.x = midX;
        poly.v2.y = midY;
        poly.v2.z = midZ;
      } break;

      case 2:
      {
        midX = (poly.v2.x + poly.v3.x) / 2;
        midY = (poly.v2.y + poly.v3.y) / 2;
        midZ = (poly.v2.z + poly.v3.z) / 2;
        Reference.objectEditor.addArbitraryPolygon(new Vertex(poly.v1.x, poly.v1.y, poly.v1.z), (v = new Vertex(midX, midY, midZ)), new Vertex(poly.v3.x, poly.v3.y, poly.v3.z), new JCColor(poly.color.color));
        poly.v3.x = midX;
        poly.v3.y = midY;
        poly.v3.z = midZ;
      } break;

      case 3:
      {
        midX = (poly.v3.x + poly.v1.x) / 2;
        midY = (poly.v3.y + poly.v1.y) / 2;
        midZ = (poly.v3.z + poly.v1.z) / 2;
        Reference.objectEditor.addArbitraryPolygon(new Vertex(poly.v2.x, poly.v2.y, poly.v2.z), (v = new Vertex(midX, midY, midZ)), new Vertex(poly.v1.x, poly.v1.y, poly.v1.z), new JCColor(poly.color.color));
        poly.v1.x = midX;
        poly.v1.y = midY;
        poly.v1.z = midZ;
      } break;

      // Any other edge number adds nothing and returns null.
      default: Debug.error("Bad 'side value' in edges Vector.");
    }

    return v;
  }

  //------------------------------------------------------------------------------

  private Polygon getLargestSelectedPolygon()
  {
    Polygon poly, plgnWithThisArea = null;
    float area, cmp = 0;
    // Scratch vectors reused for every polygon. Each holds an edge starting from v1.
    VectorInR3 a = new VectorInR3(0, 0, 0), b = new VectorInR3(0, 0, 0);


    for (int q = 0; q < Reference.objectEditor.numberOfSelectedPolygons; q++)
    {
                           poly = Reference.objectEditor.selectedPolygon[q];

                           a.x = poly.v2.x - poly.v1.x;
                           a.y = poly.v2.y - poly.v1.y;
                           a.z = poly.v2.z - poly.v1.z;
                           b.x = poly.v3.x - poly.v1.x;
                           b.y = poly.v3.y - poly.v1.y;
                           b.z = poly.v3.z - poly.v1.z;
                           a.crossProduct(b);
      // The length taken after the cross product with b is twice the triangle's area. The factor
      // is the same for every polygon, so the comparison is unaffected. Only an area greater than
      // 0 can be chosen, and ties keep the first polygon.
      if ((area = a.length()) > cmp) { cmp = area; plgnWithThisArea = poly; }
    }

    return plgnWithThisArea;
  }

  //------------------------------------------------------------------------------

  private Polygon getSmallestSelectedPolygon()
  {
    Polygon poly, plgnWithThisArea = null;
    // Starts at 1e30 so that the first polygon with any smaller area is taken. Ties keep the first
    // polygon.
    float area, cmp = 1e+30f;
    VectorInR3 a = new VectorInR3(0, 0, 0), b = new VectorInR3(0, 0, 0);


    for (int q = 0; q < Reference.objectEditor.numberOfSelectedPolygons; q++)
    {
                           poly = Reference.objectEditor.selectedPolygon[q];

                           a.x = poly.v2.x - poly.v1.x;
                           a.y = poly.v2.y - poly.v1.y;
                           a.z = poly.v2.z - poly.v1.z;
                           b.x = poly.v3.x - poly.v1.x;
                           b.y = poly.v3.y - poly.v1.y;
                           b.z = poly.v3.z - poly.v1.z;
                           a.crossProduct(b);
      // Same area measure as getLargestSelectedPolygon, with the comparison reversed.
      if ((area = a.length()) < cmp) { cmp = area; plgnWithThisArea = poly; }
    }

    return plgnWithThisArea;
  }

  //------------------------------------------------------------------------------

  public void surfaceSimplification(int iterations)
  {
    // Each pass finds the shortest edge that two selected triangles share. It moves every vertex
    // at either end of that edge to the edge's midpoint, then deletes the two triangles, which
    // have become degenerate.
    Polygon poly, testPoly, smallPoly, smallestPoly;
    Vertex v3, v4;
    float lowestDist, midX, midY, midZ;
    int lowestSide;
    Vector touchingV3, touchingV4;


    if (Reference.objectEditor.numberOfSelectedPolygons < 2) { Reference.terminal.println("You must select polygons to perform surface simplification."); return; }
    Reference.virtualScreen.cancelOption = true;

    for (int p = 0; p < iterations; p++)
    {
      if (Environment.escapeKeyPressed()) { Reference.terminal.println("Surface simplification cancelled."); return; }

      smallestPoly = smallPoly = null;
      lowestDist = 1e+30f;
      lowestSide = -1;

      // Read again on each pass, because every pass deletes two polygons and the selection can
      // shrink below two.
      if (Reference.objectEditor.numberOfSelectedPolygons < 2) { Reference.terminal.println("All selected polygons have been eliminated."); return; }

      // Find smallest edge of stipulated selected polygons.
     for (int q = 0; q < Reference.objectEditor.numberOfSelectedPolygons; q++)
      {
             poly = Reference.objectEditor.selectedPolygon[q];
             // The current shortest length is passed in, so shortestSideTest only returns a
             // partner for a strictly shorter shared edge. On a tie the edge found first is kept.
             testPoly = shortestSideTest(poly, 1, lowestDist); if (testPoly != null) { smallestPoly = poly; smallPoly = testPoly; lowestDist = lengthOfPolygonSide(poly, 1); lowestSide = 1; }
             testPoly = shortestSideTest(poly, 2, lowestDist); if (testPoly != null) { smallestPoly = poly; smallPoly = testPoly; lowestDist = lengthOfPolygonSide(poly, 2); lowestSide = 2; }
             testPoly = shortestSideTest(poly, 3, lowestDist); if (testPoly != null) { smallestPoly = poly; smallPoly = testPoly; lowestDist = lengthOfPolygonSide(poly, 3); lowestSide = 3; }
      }

      // lowestSide stays -1 when no selected polygon shares any side with another selected
      // polygon.
      if (lowestSide == -1) { Reference.terminal.println("There are no more selected polygons that share a common side."); return; }

      v3 = v4 = null;
      switch (lowestSide)
      {
        case 1: // Vertex v3 and v4 are the polygon's first and second vertexes respectively.
        {
          v3 = smallestPoly.v1;
          v4 = smallestPoly.v2;
        } break;

        case 2: // Vertex v3 and v4 are the polygon's second and third vertexes respectively.
        {
          v3 = smallestPoly.v2;
          v4 = smallestPoly.v3;
        } break;

        case 3: // Vertex v3 and v4 are the polygon's third and first vertexes respectively.
        {
          v3 = smallestPoly.v3;
          v4 = smallestPoly.v1;
        } break;

      } // end switch.

      // Example: v3=(0,0,0) and v4=(2,0,0) give the midpoint (1,0,0). Every coinciding vertex in
      // the whole object moves there, so neighbouring triangles stay joined.
      midX = (v3.x + v4.x) / 2;
      midY = (v3.y + v4.y) / 2;
      midZ = (v3.z + v4.z) / 2;
      // The returned list leaves out v3 itself, but v3 belongs to smallestPoly, which is deleted
      // below.
      touchingV3 = allVertexesTouchingVertex(v3);
      for (int q = 0; q < touchingV3.size(); q++)
        { ((Vertex)touchingV3.elementAt(q)).x = midX; ((Vertex)touchingV3.elementAt(q)).y = midY; ((Vertex)touchingV3.elementAt(q)).z = midZ; }
      // Gathered after the v3 group has moved. v4 itself has not moved, so this still finds the
      // vertexes that coincide with v4's original position.
      touchingV4 = allVertexesTouchingVertex(v4);
      for (int q = 0; q < touchingV4.size(); q++)
        { ((Vertex)touchingV4.elementAt(q)).x = midX; ((Vertex)touchingV4.elementAt(q)).y = midY; ((Vertex)touchingV4.elementAt(q)).z = midZ; }

      Reference.objectEditor.deleteSinglePolygon(smallestPoly);
      Reference.objectEditor.deleteSinglePolygon(smallPoly);

    } // Next 'p'.
  }

  //------------------------------------------------------------------------------

  public Vector allVertexesTouchingVertex(Vertex v) // Return all similar vertexes touching Vertex v (excluding v itself).
  {
    Vector touchingVertexes = new Vector();
    SpaceObject so = Reference.objectEditor.spaceObject;
    Vertex vertex = null;


    // Searches all polygons of the object, not only the selected ones. Vertexes are matched by
    // position within 0.00001 on each axis, and v is left out only by reference.
    for (int q = 0; q < so.numberOfPolygons; q++)
    {
      for (int side = 0; side < 3; side++)
      {
        if (side == 0) vertex = so.polygon[q].v1;
        if (side == 1) vertex = so.polygon[q].v2;
        if (side == 2) vertex = so.polygon[q].v3;
        if (vertex != v && vertexesApproxEqualByDistance(vertex, v)) touchingVertexes.add(vertex);
      }
    }

    return touchingVertexes;
  }

  //------------------------------------------------------------------------------

  private Polygon shortestSideTest(Polygon poly, int sideNumber, float lowestDist) // If side 1, 2 or 3 (edges 1-2, 2-3 and 3-1) of 'poly' is shorter than 'lowestDist', return another selected polygon sharing that side; otherwise null.
  {
    Vertex srcV1 = null, srcV2 = null;

    switch (sideNumber)
    {
      case 1: { srcV1 = poly.v1; srcV2 = poly.v2; } break;
      case 2: { srcV1 = poly.v2; srcV2 = poly.v3; } break;
      case 3: { srcV1 = poly.v3; srcV2 = poly.v1; } break;
      // For any other side number the source vertexes stay null.
      default: { Debug.error("Invalid value for 'side' with shortestSideTest."); break; }
    }

    // An edge not strictly shorter than lowestDist is rejected before the selection is searched.
    if ((float)Math.sqrt( Math.pow(srcV1.x - srcV2.x,2) + Math.pow(srcV1.y - srcV2.y,2) + Math.pow(srcV1.z - srcV2.z,2) ) >= lowestDist) return null;

    for (int q = 0; q < Reference.objectEditor.numberOfSelectedPolygons; q++)
    {
      Polygon poly2 = Reference.objectEditor.selectedPolygon[q];
      if (poly2 == poly) continue;

      Vertex v1 = poly2.v1, v2 = poly2.v2, v3 = poly2.v3;
      // The first three tests match the edge running the same direction in poly2. The last three
      // match it reversed, which is how two adjacent triangles with consistent winding share an
      // edge.
      if ((vertexesApproxEqualByDistance(v1, srcV1) && vertexesApproxEqualByDistance(v2, srcV2)) ||
          (vertexesApproxEqualByDistance(v2, srcV1) && vertexesApproxEqualByDistance(v3, srcV2)) ||
          (vertexesApproxEqualByDistance(v3, srcV1) && vertexesApproxEqualByDistance(v1, srcV2)) ||
          (vertexesApproxEqualByDistance(v1, srcV2) && vertexesApproxEqualByDistance(v2, srcV1)) ||
          (vertexesApproxEqualByDistance(v2, srcV2) && vertexesApproxEqualByDistance(v3, srcV1)) ||
          (vertexesApproxEqualByDistance(v3, srcV2) && vertexesApproxEqualByDistance(v1, srcV1))) return poly2;
    }

    return null;
  }

  //------------------------------------------------------------------------------

  public boolean vertexesApproxEqualByRatio(Vertex v1, Vertex v2)
  {
    // Per-axis ratio must lie strictly within 0.99999 to 1.00001, a relative tolerance. A zero
    // coordinate in v2 gives an infinite or NaN ratio, which fails every comparison, so the result
    // is false.
    float xr = v1.x / v2.x, yr = v1.y / v2.y, zr = v1.z / v2.z;

    if (xr < 1.00001f && xr > 0.99999f &&
        yr < 1.00001f && yr > 0.99999f &&
        zr < 1.00001f && zr > 0.99999f) return true;

    return false;
  }

  //------------------------------------------------------------------------------

  public boolean vertexesApproxEqualByRatio(Vertex v1, float x, float y, float z)
  {
    // Same relative test against bare coordinates; a zero in x, y or z likewise gives false.
    float xr = v1.x / x, yr = v1.y / y, zr = v1.z / z;

    if (xr < 1.00001f && xr > 0.99999f &&
        yr < 1.00001f && yr > 0.99999f &&
        zr < 1.00001f && zr > 0.99999f) return true;

    return false;
  }

  //------------------------------------------------------------------------------

  public boolean vertexesApproxEqualByDistance(Vertex v1, Vertex v2)
  {
    // Absolute tolerance of 0.00001 on each axis separately, which is a small box around v2 rather
    // than a sphere.
    if (Math.abs(v1.x - v2.x) < 0.00001f &&
        Math.abs(v1.y - v2.y) < 0.00001f &&
        Math.abs(v1.z - v2.z) < 0.00001f) return true;

    return false;
  }

  //------------------------------------------------------------------------------

  public boolean vertexesApproxEqualByDistance(Vertex v1, float x, float y, float z)
  {
    // Same box test against bare coordinates. Used to match computed edge midpoints.
    if (Math.abs(v1.x - x) < 0.00001f &&
        Math.abs(v1.y - y) < 0.00001f &&
        Math.abs(v1.z - z) < 0.00001f) return true;

    return false;
  }

  //------------------------------------------------------------------------------

  public void surfaceRelaxing(int iterations)
  {
    // Positions are first computed for all selected vertexes and only then written back. Every
    // vertex in a pass is therefore moved using its neighbours' positions from before that pass.
    Vertex[] newVertex;
    float weight;


    if (Reference.objectEditor.numberOfSelectedVertexes < 2) { Reference.terminal.println("You must select vertexes to perform surface relaxing."); return; }
    newVertex = new Vertex[Reference.objectEditor.numberOfSelectedVertexes]; for (int q = 0; q < newVertex.length; q++) newVertex[q] = new Vertex(0, 0, 0);
    Reference.virtualScreen.cancelOption = true;
    
    weight = 0.5f;
    for (int p = 0; p < iterations; p++)
    {
      // Five requested iterations are merged into one pass at weight 0.5. Fewer than five in total
      // gives one pass each at 0.1. Example for 12: p=0 gives 0.5 and jumps to p=4; p=5 gives 0.5
      // and jumps to 9; p=10 has 2 left, so it uses (12 % 5)/10 = 0.2 and ends. That makes three
      // passes.
      if (iterations >= 5)
      {
        if (iterations - p >= 5) { weight = 0.5f; p += 4; }
        else { weight = (iterations % 5) / 10f; p = iterations - 1; }
      }
      else { weight = 0.1f; }

      for (int q = 0; q < Reference.objectEditor.numberOfSelectedVertexes; q++)
      {
        // Unused local; the vertex is read again from the array on the next line.
        Vertex v = Reference.objectEditor.selectedVertex[q];
        newVertex[q] = vertexTowardsMidpointOfNeighbouringVertexes(Reference.objectEditor.selectedVertex[q], weight);
        // Cancelling returns before write-back, so the partial pass is lost while the passes
        // already finished stay applied.
        if (Environment.escapeKeyPressed()) { Reference.terminal.println("Surface relaxing cancelled."); return; }
      }

      // newVertex has one entry for each selected vertex, so the write-back lines up index for
      // index with the selectedVertex array.
      for (int q = 0; q < newVertex.length; q++)
      {
        Reference.objectEditor.selectedVertex[q].x = newVertex[q].x;
        Reference.objectEditor.selectedVertex[q].y = newVertex[q].y;
        Reference.objectEditor.selectedVertex[q].z = newVertex[q].z;
      }
    }
  }

  //------------------------------------------------------------------------------

  private Vertex vertexTowardsMidpointOfNeighbouringVertexes(Vertex v, float weight) // Calculate the center of all neighbouring vertexes and add a slight push toward this center.
  {
    Polygon poly;
    float vx = 0, vy = 0, vz = 0;
    int counter = 0;

    // Every polygon containing v, found by position, adds its other two vertexes. A neighbour
    // shared by two adjacent triangles is therefore counted twice and carries more weight. The
    // else-if chain counts each polygon at most once.
    for (int p = 0; p < Reference.objectEditor.spaceObject.numberOfPolygons; p++)
    {
      poly = Reference.objectEditor.spaceObject.polygon[p];
      if (vertexesApproxEqualByDistance(v, poly.v1))
      {
        counter += 2;
        vx +=  poly.v2.x; vy +=  poly.v2.y; vz +=  poly.v2.z;
        vx +=  poly.v3.x; vy +=  poly.v3.y; vz +=  poly.v3.z;
      }
      else if (vertexesApproxEqualByDistance(v, poly.v2))
      {    
        counter += 2;
        vx +=  poly.v1.x; vy +=  poly.v1.y; vz +=  poly.v1.z;
        vx +=  poly.v3.x; vy +=  poly.v3.y; vz +=  poly.v3.z;
      }
      else if (vertexesApproxEqualByDistance(v, poly.v3))
      {    
        counter += 2;
        vx +=  poly.v1.x; vy +=  poly.v1.y; vz +=  poly.v1.z;
        vx +=  poly.v2.x; vy +=  poly.v2.y; vz +=  poly.v2.z;
      }
    }

    // Linear blend between the neighbour average and v. Example: v=(0,0,0), neighbour average
    // (2,0,0) and weight 0.5 give (1,0,0).
    return new Vertex(weight * vx / counter + (1 - weight) * v.x, weight * vy / counter + (1 - weight) * v.y, weight * vz / counter + (1 - weight) * v.z);
  }

  //------------------------------------------------------------------------------

  public void createBlock(float thickness, int axis)
  {
    Polygon poly;
    int col;
    Vertex v00, v01, v02, u00, u01, u02;


    Reference.virtualScreen.cancelOption = true;
    // Extrudes each selected polygon by thickness along axis (0 = X, 1 = Y, 2 = Z), adding an
    // offset copy and side walls.
    if (Reference.objectEditor.numberOfSelectedPolygons == 0) { Reference.terminal.println("You must select polygons to perform the 2D to 3D transformation."); return; }

    for (int q = 0; q < Reference.objectEditor.numberOfSelectedPolygons; q++)
    {
      if (Environment.escapeKeyPressed()) { Reference.terminal.println("Block construction cancelled."); return; }

      poly = Reference.objectEditor.selectedPolygon[q];

      col = poly.color.color;
      v00 = poly.v1;
      v01 = poly.v2;
      v02 = poly.v3;
      // Copies of the three corners, moved by thickness along the chosen axis. Any axis other than
      // 0, 1 or 2 leaves the copies unmoved.
      u00 = new Vertex(v00);
      u01 = new Vertex(v01);
      u02 = new Vertex(v02);
      switch (axis)
      {
        case 0: { u00.x += thickness; u01.x += thickness; u02.x += thickness; } break;
        case 1: { u00.y += thickness; u01.y += thickness; u02.y += thickness; } break;
        case 2: { u00.z += thickness; u01.z += thickness; u02.z += thickness; } break;
      }

      // The offset face lists its corners in reverse order, u02, u01, u00, so its winding is
      // opposite to the original triangle's.
      Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(u02), new Vertex(u01), new Vertex(u00), new JCColor(col));
      // One selected polygon on the edge means it is an outer boundary edge of the selection, and it
      // gets a wall. Edges shared inside the selection get none.
      if (numberOfSelectedPolygonsOnEdge(midPoint(v00, v01)) == 1)
      {
        // Each boundary edge gets a quad made of two triangles that join the original edge to its
        // offset copy.
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(v00), new Vertex(u00), new Vertex(v01), new JCColor(col));
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(u00), new Vertex(u01), new Vertex(v01), new JCColor(col));
      }

      if (numberOfSelectedPolygonsOnEdge(midPoint(v01, v02)) == 1)
      {
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(v01), new Vertex(u01), new Vertex(u02), new JCColor(col));
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(v01), new Vertex(u02), new Vertex(v02), new JCColor(col));
      }

      // This edge is taken as v00 to v02; the midpoint is the same whichever order the two ends
      // come in.
      if (numberOfSelectedPolygonsOnEdge(midPoint(v00, v02)) == 1)
      {
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(v00), new Vertex(u02), new Vertex(u00), new JCColor(col));
        Reference.objectEditor.addArbitraryPolygonNoSelect(new Vertex(v00), new Vertex(v02), new Vertex(u02), new JCColor(col));
      }

    } // Next 'q'.
  }

  //------------------------------------------------------------------------------

  private Vertex midPoint(Vertex v1, Vertex v2) { return new Vertex((v1.x + v2.x) / 2, (v1.y + v2.y) / 2, (v1.z + v2.z) / 2); }

  //------------------------------------------------------------------------------

  private int numberOfSelectedPolygonsOnEdge(Vertex v) // Counts the selected polygons with an edge whose midpoint is 'v'.
  {
    // Uses the same midpoint matching as bisection, searching every polygon of the object, and
    // then counts only those whose selected flag is set.
    Vector edges = getEdgesBisectingVertex(v);
    int count = 0;
    for (int e = 0; e < edges.size(); e += 2) if (((Polygon) edges.get(e)).selected) count++;
    return count;
  }

  //------------------------------------------------------------------------------
}
