//----------------------------------------------------------------------------------------------
//
//	VectorInR3 - a minimal 3 dimensional floating point vector class
//
//----------------------------------------------------------------------------------------------


public class VectorInR3
{
// always 3
public float x;
public float y;
public float z;

public VectorInR3(float xValue, float yValue, float zValue)
	{
	x = xValue;
	y = yValue;
	z = zValue;
	}

/**
 * These operations change this vector in place and return nothing; the argument is only read.
 */
public void add(VectorInR3 vectorInR3)
	{
	x = x + vectorInR3.x;
	y = y + vectorInR3.y;
	z = z + vectorInR3.z;
	}

public void multiply(float constant)
	{
	x = x * constant;
	y = y * constant;
	z = z * constant;
	}

public float length()
	{	
	return (float) Math.sqrt((x * x) + (y * y) + (z * z));
	}

public float dotProduct(VectorInR3 vectorInR3)
	{	
	return (x * vectorInR3.x) + (y * vectorInR3.y) + (z * vectorInR3.z);
	}

public void crossProduct(VectorInR3 vectorInR3)
	{	
	// Both operands are copied first so every new component uses old values, and a.crossProduct(a)
	// gives zero. Example: (1,0,0) x (0,1,0) = (0,0,1).
	float xS = x;
	float yS = y;
	float zS = z;
	float xV = vectorInR3.x;
	float yV = vectorInR3.y;
	float zV = vectorInR3.z;
	this.x = (yS * zV) - (zS * yV);
	this.y = (zS * xV) - (xS * zV);
	this.z = (xS * yV) - (yS * xV);
	}

public void rotateVectorFromOriginAboutAxis(int axis, float radianAngle)
	{
	rotateVectorFromOriginAboutAxis(axis, (float)Math.cos(radianAngle), (float)Math.sin(radianAngle));
	}

public void rotateVectorFromOriginAboutAxis(int axis, float cosAngle, float sinAngle)
	{
	// The old coordinates are kept so the second assignment uses the value from before rotation.
	// An axis other than 0, 1 or 2 leaves the vector unchanged. Example: (1,0,0) turned 90 degrees
	// about axis 2 gives (0,1,0).
	float tmAX = x; 
	float tmAY = y;
	float tmAZ = z;
	switch (axis)
		{
		// 0			x axis rotation
		case 0		:	this.y = (tmAY * (cosAngle)) - (tmAZ * sinAngle);
						this.z = (tmAY * (sinAngle)) + (tmAZ * cosAngle);
						break;	
	//							X rotation matrix
	//								1 0 0	 
	//								0 cos -sin 
	//								0 sin cos
		
		// 1			y axis rotation	*************************************note different matrix********
		case 1		:	this.x = (tmAX * (cosAngle)) + (tmAZ * sinAngle);
						this.z = (-tmAX * (sinAngle)) + (tmAZ * cosAngle);
						break;	
	//							Y rotation matrix
	// 							cos 	0 sin 
	//							0 		1 0	
	//							-sin  	0 cos
		
		// 2			z axis rotation
		case 2		:	this.x = (tmAX * (cosAngle)) - (tmAY * sinAngle);				//x = x cos -y sin
						this.y = (tmAX * (sinAngle)) + (tmAY * cosAngle);				//y = x sin + y cos
						break;	
	//							Z rotation matrix
	//								cos -sin 0	 
	//								sin cos  0
	//								0   0    1
		}	
	}

public void transform(Matrix matrix)
	{
	float vx = x;
	float vy = y;
	float vz = z;
	// The first index selects the input component and the second the output one, so element[1][0]
	// carries y into x.
	x = (matrix.element[0][0] * vx) + (matrix.element[1][0] * vy) + (matrix.element[2][0] * vz);
	y = (matrix.element[0][1] * vx) + (matrix.element[1][1] * vy) + (matrix.element[2][1] * vz);
	z = (matrix.element[0][2] * vx) + (matrix.element[1][2] * vy) + (matrix.element[2][2] * vz);
	}

public void print()
	{
	Debug.println("[" + x + ", " + y + ", " + z + "]");
	}
}
