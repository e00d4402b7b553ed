/**
 * Captures a scene snapshot for animation when constructed. It copies the position and red, green
 * and blue levels of the four lights, the ambient color and the camera position from the light
 * window and the renderer.
 */
class Keyframe
{

  public float[] lightX = new float[4];
  public float[] lightY = new float[4];
  public float[] lightZ = new float[4];
  public float[] lightLevelRed = new float[4];
  public float[] lightLevelGreen = new float[4];
  public float[] lightLevelBlue = new float[4];

  public float ambientRed;
  public float ambientGreen;
  public float ambientBlue;

  public float cameraX;
  public float cameraY;
  public float cameraZ;

  /**
   * The number of frames before the next keyframe; every new keyframe starts at 10.
   */
  public int framesToNextKeyframe;

  public Keyframe()
  {
    // The loop covers indexes 0 to 3, matching the four-entry light arrays.
    for (int i = 0; i < 4; i++)
    {
      lightX[i] = Reference.lightWindow.getLightX(i);
      lightY[i] = Reference.lightWindow.getLightY(i);
      lightZ[i] = Reference.lightWindow.getLightZ(i);
      lightLevelRed[i] = Reference.lightWindow.lightLevelRed[i];
      lightLevelGreen[i] = Reference.lightWindow.lightLevelGreen[i];
      lightLevelBlue[i] = Reference.lightWindow.lightLevelBlue[i];
    }
    ambientRed = Reference.lightWindow.ambientRed;
    ambientGreen = Reference.lightWindow.ambientGreen;
    ambientBlue = Reference.lightWindow.ambientBlue;

    cameraX = Reference.renderer.getCameraX();
    cameraY = Reference.renderer.getCameraY();
    cameraZ = Reference.renderer.getCameraZ();

    framesToNextKeyframe = 10;
  }

}
