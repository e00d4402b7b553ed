/**
 * Orders points by their squared straight-line distance to the shared static comparisonPoint, so
 * sorting puts the nearest points first. That static must be set before any comparison, and
 * changing it mid-sort changes the order, because every point reads the same value.
 */
class PointOnSphere extends VectorInR3Double implements Comparable {

    
    /**
     * Shared by every instance and read by compareTo, so one reference point serves a whole sort.
     */
    public static PointOnSphere comparisonPoint; // vector to which points are compared
    
    
    public PointOnSphere(double x, double y, double z) {
        
        super(x, y, z);
        
    }
    
    
    public int compareTo(Object O) {
        
        PointOnSphere other = (PointOnSphere)O;
        
        // Squared distances are compared without a square root, since squaring keeps the order of
        // non-negative distances. Example: comparisonPoint (0,0,0), this (1,0,0) gives 1, other
        // (0,2,0) gives 4, so the result is -1 and this point comes first.
        double distanceToThis = ((comparisonPoint.x - this.x) * (comparisonPoint.x - this.x)
                               + (comparisonPoint.y - this.y) * (comparisonPoint.y - this.y)
                               + (comparisonPoint.z - this.z) * (comparisonPoint.z - this.z));
        
        double distanceToOther = ((comparisonPoint.x - other.x) * (comparisonPoint.x - other.x)
                               + (comparisonPoint.y - other.y) * (comparisonPoint.y - other.y)
                               + (comparisonPoint.z - other.z) * (comparisonPoint.z - other.z));
        
        if (distanceToOther > distanceToThis)  {
            
            return -1;
            
        } else if (distanceToOther < distanceToThis) {
            
            return 1;
            
        } else {
            
            return 0;
            
        }
        
    }
    
} // end PointOnSphere
