/**
 * Integer grid of height rows by width columns, indexed point[y][x], with its size.
 */
class ScreenData {

    
    public int point[][];
    
    public int width, height;
    
    
    
    public ScreenData(int width, int height) {
        
        point = new int[height][width];
        
        this.width = width;
        this.height = height;
        
    }
    
} // end ScreenData
