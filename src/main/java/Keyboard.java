/**
 * Holds a shared static focus value and three named focus modes.
 */
abstract class Keyboard
{

  static int focus = 0;
  static final int JCAD_DEFAULT     = 0;
  static final int STARGAME_DOCKED  = 1;
  static final int STARGAME_NAVIGATING = 2;

}
