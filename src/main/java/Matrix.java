/**
 * A 3×3 float matrix that is changed in place by rotations and scaling. multiply computes b ×
 * this, using the [i][j] indexing of element, and keeps the product. Each rotateX, rotateY,
 * rotateZ or scale call therefore places its matrix in front of everything applied so far. The
 * copy constructor gives an independent copy, and inverse returns a new matrix and leaves this one
 * unchanged.
 */
public class Matrix {
  float element[][];
  
  public Matrix() {element = new float[3][3]; reset();}
  /**
   * Copies each element, so later changes to b do not affect this matrix.
   */
  public Matrix(Matrix b) {
  	element = new float[3][3];
  	for (int i=0; i<3; i++) for (int j=0; j<3; j++) element[i][j] = b.element[i][j];
  }
  public void reset() {
    for (int i=0; i<3; i++) {
      for (int j=0; j<3; j++) {
        if (i == j) element[i][j] = 1.0f;
        else element[i][j] = 0f;
      }
    }
  }
  /**
   * Computes result[i][j] as the sum over k of b[i][k]·this[k][j], i.e. b × this. The product goes
   * into a scratch array first because this's elements are still being read.
   */
  public void multiply(Matrix b) {
    float result[][] = new float[3][3];
    for (int i=0; i<3; i++) {
      for (int j=0; j<3; j++) {
        for (int k=0; k<3; k++) {
          result[i][j] += element[k][j]*b.element[i][k];
        }
      }
    }
    for (int i=0; i<3; i++)
      for (int j=0; j<3; j++) element[i][j] = result[i][j];
  }
  /**
   * Divides the adjugate by the determinant. A singular matrix gives det 0, and float division
   * then yields Infinity or NaN elements rather than an exception.
   */
  public Matrix inverse() {
    Matrix result = new Matrix();
    float det = element[0][0]*element[1][1]*element[2][2] - element[0][0]*element[1][2]*element[2][1]
              - element[1][0]*element[0][1]*element[2][2] + element[1][0]*element[0][2]*element[2][1]
              + element[2][0]*element[0][1]*element[1][2] - element[2][0]*element[0][2]*element[1][1];
    result.element[0][0] =  (element[1][1]*element[2][2] - element[1][2]*element[2][1])/det;
    result.element[0][1] = -(element[0][1]*element[2][2] - element[0][2]*element[2][1])/det;
    result.element[0][2] =  (element[0][1]*element[1][2] - element[0][2]*element[1][1])/det;
    result.element[1][0] = -(element[1][0]*element[2][2] - element[1][2]*element[2][0])/det;
    result.element[1][1] =  (element[0][0]*element[2][2] - element[0][2]*element[2][0])/det;
    result.element[1][2] = -(element[0][0]*element[1][2] - element[0][2]*element[1][0])/det;
    result.element[2][0] =  (element[1][0]*element[2][1] - element[1][1]*element[2][0])/det;
    result.element[2][1] = -(element[0][0]*element[2][1] - element[0][1]*element[2][0])/det;
    result.element[2][2] =  (element[0][0]*element[1][1] - element[0][1]*element[1][0])/det;
    return result;
  }
  /* Multiply a matrix by a scalar. */
  public void scale(float s) {
  	// Multiplying by s times the identity scales every element by s; for example, s = 2 doubles
  	// them all.
  	Matrix m = new Matrix();
    for (int i=0; i<3; i++) m.element[i][i] = s;
    multiply(m);
  }
  /* The a value is the angle of rotation about the x-axis. The two-argument version takes its sine and cosine. */
  public void rotateX(float a) {rotateX((float)Math.sin(a),(float)Math.cos(a));}
  /**
   * Builds the rotation matrix with cos on [1][1] and [2][2], -sin at [1][2] and sin at [2][1],
   * leaving the x row and column as identity.
   */
  public void rotateX(float s, float c) {
    Matrix m = new Matrix();
    m.element[1][1] = m.element[2][2] = c; m.element[1][2] = -s; m.element[2][1] = s;
    multiply(m);
  }
  /* The a value is the angle of rotation about the y-axis. */
  public void rotateY(float a) {rotateY((float)Math.sin(a),(float)Math.cos(a));}
  public void rotateY(float s, float c) {
    Matrix m = new Matrix();
    m.element[0][0] = m.element[2][2] = c; m.element[0][2] = s; m.element[2][0] = -s;
    multiply(m);
  }
  /* The a value is the angle of rotation about the z-axis. */
  public void rotateZ (float a) {rotateZ((float)Math.sin(a),(float)Math.cos(a));}
  public void rotateZ(float s, float c) {
    Matrix m = new Matrix();
    m.element[0][0] = m.element[1][1] = c; m.element[0][1] = -s; m.element[1][0] = s;
    multiply(m);
  }
  /**
   * Printed line i shows element[0][i], element[1][i] and element[2][i], so the first index
   * changes along each printed line.
   */
  public void print() {
    for (int i=0; i<3; i++)
      Debug.println(element[0][i]+" "+element[1][i]+" "+element[2][i]);
  }
}
