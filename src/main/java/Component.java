/**
 * Holds up to Global.maximumPolygonsInComponent polygons in a preallocated array. Both
 * constructors start with zero polygons, unselected, and the default one is visible.
 */
class Component {
  public boolean isSelected;

  public Polygon[] polygon=new Polygon[Global.maximumPolygonsInComponent];
  public int numberOfPolygons;
  public boolean visible;

  public Component(boolean visible) {
    isSelected=false;
    this.visible=visible;
    numberOfPolygons=0;
  }

  public Component() {
    isSelected=false;
    this.visible=true;
    numberOfPolygons=0;
  }
}
