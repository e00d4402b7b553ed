/**
 * The edited object: its polygons, with room for the editor's polygon limit.
 */
class SpaceObject {

    public Polygon[] polygon;
    public int numberOfPolygons;

    public SpaceObject() {
        polygon = new Polygon[Global.maximumNumberOfPolygons];
        numberOfPolygons = 0;
    }

} // end SpaceObject
