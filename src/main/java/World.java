/**
 * A star, planet or moon. Distances and radii are in km, temperature in kelvin. The orbit angle
 * is fixed when the world is made, so its position relative to its parent never changes.
 */
class World {

    World parent;
    World[] child = new World[16];
    int numberOfChildren = 0;
    String name;
    String description;
    double temperature;
    double radius;
    double distanceToParent;
    private double orbitAngle;

    public World(World parent, String name, String description, double temperature, double radius, double distanceToParent, double orbitAngle) {
        this.parent = parent;
        this.name = name;
        this.description = description;
        this.temperature = temperature;
        this.radius = radius;
        this.distanceToParent = distanceToParent;
        this.orbitAngle = orbitAngle;
        if (parent != null) parent.child[parent.numberOfChildren++] = this;
    }

    public double xPositionRelativeToParent() {
        return distanceToParent * Math.cos(orbitAngle);
    }

    public double yPositionRelativeToParent() {
        return distanceToParent * Math.sin(orbitAngle);
    }

} // end World
