class Navigation {
    
    public static VectorInR3 UnitVectorInDirectionOfOrientation(ObjectOrientation orientation) {
        
        // This function is used when moving forward in the direction of the camera.
        
        // Apply the camera's orientation matrix to the unit vector (0, 0, 1) in
        // order to get the vector pointing in the direction in which it is oriented.
        VectorInR3 r = new VectorInR3(0.0F, 0.0F, 1.0F);
        // transform changes r in place, so each call builds a fresh vector. The result stays unit
        // length only while the orientation matrix holds pure rotations.
        r.transform(orientation.orientationMatrix);
        return r;
        
    }
    
    /**
     * Same as the forward direction, but with the x axis (1, 0, 0), giving the sideways direction
     * for movement to the right.
     */
    public static VectorInR3 UnitVectorToTheDirectRight(ObjectOrientation orientation) {
        
        // This function is used when moving directly to the right of the camera.
        
        // Apply the camera's orientation matrix to the unit vector (1, 0, 0) in
        // order to get the vector pointing in the direction in which it is oriented.
        VectorInR3 r = new VectorInR3(1.0F, 0.0F, 0.0F);
        r.transform(orientation.orientationMatrix);
        return r;
        
    }
    
} // end Navigation
