/**
 * Packs and unpacks 32-bit ARGB ints by shift and mask, and brightens colours through a gamma
 * lookup table built once by initializeGammaCorrectionLookupTable, which must run before
 * colorWithGammaAdjustment. The adjustment scales all three channels by the table's ratio for
 * their average intensity, then caps each channel at 255.
 */
class FastColorUtilities {
    static int blueMask = 0x000000FF;
    static int greenMask = 0x0000FF00;
    static int redMask = 0x00FF0000;
    static int alphaMask = 0xFF000000;
    public static int[] gammaCorrectionLookupTable; 
    static final float gammaCorrection = 1.6f; //perform some basic gamma correction
    
    public final static int color(int r, int g, int b) {
        return ((r<<16) + (g<<8) + b);
    }
    
    public static final void initializeGammaCorrectionLookupTable() {
        gammaCorrectionLookupTable = new int[256];
        for (int i=0; i<255; i++) {
            gammaCorrectionLookupTable[i] = (int)(java.lang.Math.pow(((float)i) / 255F , 1 / gammaCorrection) * 255);
        }
    }
    
    public final static int color(int r, int g, int b, int a) {
        return ((a<<24) + (r<<16) + (g<<8) + b);
    }
    
    public final static int colorWithGammaAdjustment(int r, int g, int b) {
        int intensity = (r+g+b) / 3;
        if (intensity == 0) return 0;
        // For example, grey 64 gives a table value of about 107, so the multiplier is about 1.67
        // and each channel becomes 107.
        float multiplier = (float)gammaCorrectionLookupTable[intensity] / (float)intensity;
        
        if (multiplier < 1) {
            return (r<<16) + (g<<8) + b;
        }
        
        int r2 = (int)(multiplier * (float)r);
        int g2 = (int)(multiplier * (float)g);
        int b2 = (int)(multiplier * (float)b);
        
        if (r2 > 255) r2 = 255;
        if (g2 > 255) g2 = 255;
        if (b2 > 255) b2 = 255;
        
        return ((r2<<16) + (g2<<8) + b2);
    }
    
    public final static int alpha(int c) {
        // The shift is signed, so alpha 255 gives -1; adding 256 and taking the remainder mod 256
        // returns 255.
        return (((c & alphaMask)>>24)+256)%256;
    }
    
    public final static int red(int c) {
        return (c & redMask)>>16;
    }
    
    public final static int green(int c) {
        return (c & greenMask)>>8;
    }
    
    public final static int blue(int c) {
        return (c & blueMask);
    }
}
