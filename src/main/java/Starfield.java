/**
 * A field of randomly placed stars.
 */
class Starfield
{
	// The locations of the stars collected in a vector field.
	public VectorInR3 [] star;
	// Whether the stars twinkle.
	public boolean [] twinkle;
	// The number of visible stars.
	public int numberOfStars;
	// The red, green and blue intensities of the stars.
	double [] red;
	double [] green;
	double [] blue;

	public Starfield ( int numberOfStars )
	{
		this.numberOfStars = numberOfStars;
		this.star = new VectorInR3 [ this.numberOfStars ];
		this.red = new double [ this.numberOfStars ];
		this.blue = new double [ this.numberOfStars ];
		this.green = new double [ this.numberOfStars ];
		this.twinkle = new boolean [ this.numberOfStars ];

		for ( int c = 0; c < this.numberOfStars; c++ )
		{
			// Every star starts on the x axis at distance 1e15 and gets three random rotations.
			VectorInR3 coordinate = new VectorInR3 ( 1e15f, 0.0f, 0.0f );
			float x = (float) Math.random() * 2.0f * (float) Math.PI;
			float y = (float) Math.random() * 2.0f * (float) Math.PI;
			float z = (float) Math.random() * 2.0f * (float) Math.PI;
			// Rotate about the x, y and z axes.
			coordinate.rotateVectorFromOriginAboutAxis ( 0, x );
			coordinate.rotateVectorFromOriginAboutAxis ( 1, y );
			coordinate.rotateVectorFromOriginAboutAxis ( 2, z );
			this.star [ c ] = coordinate;
			// The brightness grows with the fifth power of a random value.
			double intensityTemp = Math.random() * 2.812;
			double red1 = Math.random() * 0.45;
			double blue1 = Math.random() * 0.45;
			double green1 = Math.random() * 0.45;
			// 2.812^5 is about 175.8 and the colour factors reach 1.45, so a channel stays below
			// about 255; half the stars lie under 1.406^5, about 5.5.
			double intensity = Math.pow ( intensityTemp, 5 );
			double red = intensity * ( 1.0 + red1 );
			double blue = intensity * ( 1.0 + blue1 );
			double green = intensity * ( 1.0 + green1 );
			this.red [ c ] = red;
			this.green [ c ] = green;
			this.blue [ c ] = blue;
			this.twinkle [ c ] = false;
			// The chance is one half times red/255, so a star with red 127.5 twinkles one time in
			// four.
			if ( ( Math.random() < 0.5 ) &&	red > Math.random() * 255.0 )
			{
				this.twinkle [ c ] = true;
			}
		}
	}
}
