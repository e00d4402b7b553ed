class ObjectOrientation {

    // an object orientation comprises a rotation matrix, describing the object's
    // current rotational orientation, and three position variables : x, y, z
    public float x;
    public float y;
    public float z;
    
    public Matrix orientationMatrix;
    
    
    public ObjectOrientation(float x, float y, float z) {
        
        this.x = x;
        this.y = y;
        this.z = z;
        
        orientationMatrix = new Matrix();
        
    }
    
    public ObjectOrientation(float x, float y, float z, float rotationX, float rotationY, float rotationZ) {
        
        this(x, y, z);
        
        // create a orientationMatrix to represent the degree of rotation specified
        orientationMatrix.rotateX(rotationX);
        orientationMatrix.rotateY(rotationY);
        orientationMatrix.rotateZ(rotationZ);
        
    }
    
    public ObjectOrientation(float x, float y, float z, Matrix orientationMatrix) {
        
        this(x, y, z);
        
        // This replaces the matrix made by this(x, y, z). Only the reference is stored, so later
        // changes to the caller's matrix also turn this object.
        this.orientationMatrix = orientationMatrix;
        
    }
    
} // end ObjectOrientation
