//----------------------------------------------------------------------------------------------
//
//	VectorInR3Double - a minimal 3 dimensional double type floating point vector class
//
//----------------------------------------------------------------------------------------------


public class VectorInR3Double
{
// always 3
public double x;
public double y;
public double z;

public VectorInR3Double(double xValue, double yValue, double zValue)
	{
	x = xValue;
	y = yValue;
	z = zValue;
	}

/**
 * The argument is a float vector whose components widen to double, so the sum is only as precise
 * as that argument.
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

public double dotProduct(VectorInR3 vectorInR3)
	{	
	return (x * vectorInR3.x) + (y * vectorInR3.y) + (z * vectorInR3.z);
	}

public void crossProduct(VectorInR3 vectorInR3)
	{	
	// The copies let each new component use only the old values of this vector.
	double xS = x;
	double yS = y;
	double zS = z;
	double xV = vectorInR3.x;
	double yV = vectorInR3.y;
	double zV = vectorInR3.z;
	this.x = (yS * zV) - (zS * yV);
	this.y = (zS * xV) - (xS * zV);
	this.z = (xS * yV) - (yS * xV);
	}

public void rotateVectorFromOriginAboutAxis(int axis, double radianAngle)
	{
	// Cosine and sine stay double here, while the float class narrows both to float.
	rotateVectorFromOriginAboutAxis(axis, Math.cos(radianAngle), Math.sin(radianAngle));
	}

public void rotateVectorFromOriginAboutAxis(int axis, double cosAngle, double sinAngle)
	{
	// The old coordinates are kept so the second assignment uses the value from before rotation;
	// an axis outside 0 to 2 changes nothing.
	double tmAX = x; 
	double tmAY = y;
	double tmAZ = z;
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
		case 2		:	this.x = (tmAX * (cosAngle)) - (tmAY * sinAngle);//x = x cos -y sin
						this.y = (tmAX * (sinAngle)) + (tmAY * cosAngle);//y = x sin + y cos
						break;	
	//							Z rotation matrix
	//								cos -sin 0	 
	//								sin cos  0
	//								0   0    1
		}	
	}

public void transform(Matrix matrix)
	{
	double vx = x;
	double vy = y;
	double vz = z;
	// The indexing matches VectorInR3.transform, where the first index is the input component and
	// the second the output one.
	x = (matrix.element[0][0] * vx) + (matrix.element[1][0] * vy) + (matrix.element[2][0] * vz);
	y = (matrix.element[0][1] * vx) + (matrix.element[1][1] * vy) + (matrix.element[2][1] * vz);
	z = (matrix.element[0][2] * vx) + (matrix.element[1][2] * vy) + (matrix.element[2][2] * vz);
	}

public void print()
	{
	System.out.println("[" + x + ", " + y + ", " + z + "]");
	}
}
