/*
 * Keeps an ordered list of keyframes, each holding four lights' positions and colour levels, the
 * ambient colour and the camera position, and builds a GUI window to visit, insert, delete and
 * time them. The button, input-box and checkbox handlers change the list or settings and then
 * rebuild the whole window through drawWindow. saveCurrentKeyframe copies the live light and
 * camera state into currentKeyframe, and restoreKeyframe pushes a keyframe's values back into the
 * scene. Once play starts, each playAnimation call interpolates one frame between a keyframe and
 * the next. initializeKeyframes must run first, because keyframes is null until then.
 */
import java.util.Vector;

class AnimationWindow
{
	JCWindow window;

	public Vector keyframes;

	protected int subframes;

	/**
	 * Static, so every instance shares it; saveCurrentKeyframe writes into it and drawWindow marks
	 * its row.
	 */
	protected static Keyframe currentKeyframe;
	/**
	 * Kept equal to element 0 by initializeKeyframes and deleteKeyframe; inserts always go after
	 * an existing index, so they never displace it.
	 */
	protected static Keyframe firstKeyframe;

	public static boolean atLeastOneVertexChangedInCurrentKeyframe;
	public static boolean atLeastOnePolygonChangedInCurrentKeyframe;

	static int STOPPED = 0;
	static int PLAY_SINGLE_SEGMENT = 1;
	int playMode = STOPPED;

	/**
	 * Index into keyframes of the segment's start keyframe while playing; the segment runs to the
	 * following index, wrapping to 0.
	 */
	int keyframeBeingPlayedFrom;
	/**
	 * Counts from 0 up to that keyframe's framesToNextKeyframe and is reset at each new segment.
	 */
	int frameWithinAnimationSegment;

	public boolean loopMode = false;

	public final static int maximumNumberOfKeyframes = 25;

	/**
	 * Sentinel returned by getInt on a parse failure, so a typed number equal to it is also
	 * treated as invalid.
	 */
	static final int INT_PARSE_ERROR_CODE = -1352463574;

	public AnimationWindow()
	{
	}

	public void initializeKeyframes()
	{
		// The vector must exist before insertKeyframe, which checks its size.
		keyframes = new Vector(maximumNumberOfKeyframes);
		// Index -1 inserts at position 0 and skips the save, restore and message steps.
		insertKeyframe(-1);
		firstKeyframe = getKeyframe(0);
		currentKeyframe = firstKeyframe;
		subframes = Global.subFrames;
		drawWindow();
	}

	/**
	 * Rebuilds the window from scratch on every call, keeping the old position and visibility.
	 */
	public void drawWindow()
	{
		int x = 20;
		int y = 20;
		boolean visible = false;
		if (window != null)
		{
			x = window.xPosition;
			y = window.yPosition;
			visible = window.windowVisible;
			Reference.gui.destroyWindow("ANI");
		}
		// For example, 3 keyframes give 60 + 66 = 126 pixels.
		int windowHeight = 60 + 22 * keyframes.size();
		window = Reference.gui.addWindow("ANI", 2, "Animation", x, y, 259, windowHeight, visible);

		// Moves the window up so its bottom, including the title bar, stays on screen.
		if (window.yPosition + windowHeight + window.titleHeight >= Global.screenResolutionY)
		{
			window.yPosition = Global.screenResolutionY - window.titleHeight - windowHeight;
		}

		Environment.windowColors.restoreWindowColor("ANI");
		window.addTextElement("", "Keyframes", 5, 15, JCColor.lightYellow);
		window.addTextElement("", "Frames", 81, 15, JCColor.lightYellow);

		// Running total of frames, so each row shows its keyframe's start frame; segments of 10
		// and 20 frames give 0, 10 and 30.
		int frameNumber = 0;
		// counts actual number of frames.
		for (int keyframeIndex = 0; keyframeIndex < keyframes.size(); keyframeIndex++)
		{
			Keyframe keyframe = getKeyframe(keyframeIndex);

			if (keyframe == currentKeyframe)
			{
				window.addTextElement("", "\\r" + frameNumber, 5, 30 + keyframeIndex * 22, JCColor.lightYellow);
			} else
			{
				window.addTextElement("", "" + frameNumber, 5, 30 + keyframeIndex * 22, JCColor.lightYellow);
			}
			// Each element name carries the keyframe index after "%", which the handlers split off
			// and parse.
			window.addButton("VISIT_KEYFRAME%" + keyframeIndex, 42, 20 + keyframeIndex * 22, 37, 12, "Visit", JCButton.TEXT_BUTTON);
			window.addButton("DELETE_KEYFRAME%" + keyframeIndex, 118, 20 + keyframeIndex * 22, 43, 12, "Delete", JCButton.TEXT_BUTTON);
			window.addButton("INSERT_KEYFRAME%" + keyframeIndex, 160, 31 + keyframeIndex * 22, 97, 12, "Insert keyframe", JCButton.TEXT_BUTTON);

			// The last keyframe only has a segment when looping wraps it back to the first, so
			// only then does it get a frame-count box.
			if ((loopMode) || (keyframeIndex != (keyframes.size() - 1)))
			{
				window.addInputBox("FRAMES%" + keyframeIndex, 78, 31 + keyframeIndex * 22, 41, "" + keyframe.framesToNextKeyframe);
			}

			frameNumber += keyframe.framesToNextKeyframe;
		}

		// play, stop, loop
		window.addButton("PLAY", 3, 29 + keyframes.size() * 22, 31, 12, "Play", JCButton.TEXT_BUTTON);
		window.addButton("STOP", 35, 29 + keyframes.size() * 22, 31, 12, "Stop", JCButton.TEXT_BUTTON);

		window.addCheckBox("LOOP", 132, 32 + keyframes.size() * 22, loopMode);
		window.addTextElement("", "Loop", 142, 39 + keyframes.size() * 22, JCColor.lightYellow);

		window.addCheckBox("PLAY_ON_LOAD", 173, 32 + keyframes.size() * 22, false);
		window.addTextElement("", "Play on load", 184, 39 + keyframes.size() * 22, JCColor.lightYellow);

		window.addTextElement("", "Temporal anti-aliasing", 3, 53 + keyframes.size() * 22, JCColor.lightYellow);
		window.addInputBox("SUBFRAMES", 138, 44 + keyframes.size() * 22, 19, "" + subframes);

		window.addButton("VIDEO_SETTINGS", 183, 44 + keyframes.size() * 22, 73, 12, "Setup video", JCButton.TEXT_BUTTON);
		window.drawWindow();
		window.updated = true;
	}

	/**
	 * Prints a message and returns the sentinel instead of throwing.
	 */
	private int getInt(String string)
	{
		try
		{
			int integer = Integer.parseInt(string);
			return integer;
		} catch (Exception e)
		{
			Reference.terminal.println("Please enter a valid integer.");
			return INT_PARSE_ERROR_CODE;
		}
	}

	public void processInputBox(JCInputBox inputBox)
	{
		String name = inputBox.name;
		String text = inputBox.text;

		// Only positive counts are stored, because playAnimation divides by this value; zero,
		// negative or unparsable text is ignored.
		if ((name.length() > 7) && (name.substring(0, 7).equals("FRAMES%")))
		{
			int frameIndex = Integer.parseInt(StringTools.breakSentenceIntoWords(name, "%")[1]);

			int integer = getInt(text);
			if ((integer != INT_PARSE_ERROR_CODE) && (integer > 0))
			{
				getKeyframe(frameIndex).framesToNextKeyframe = integer;
			}
		}

		// Accepts 1 to 5 and passes it on to Global and the virtual screen.
		if (name.equals("SUBFRAMES"))
		{
			int integer = getInt(text);
			if (integer != INT_PARSE_ERROR_CODE)
			{
				if ((integer >= 1) && (integer <= 5))
				{
					subframes = integer;
					Global.subFrames = subframes;
					Reference.virtualScreen.changeSubframes();
				} else
				{
					Reference.terminal.println("The number of supersampled frames must be between " + "1 and 5.");
				}
			}
		}
		// Redrawing after a rejected entry puts the stored value back in the box.
		drawWindow();
	}

	public void processButton(JCButton button)
	{
		String name = button.name;

		// The length check ensures an index follows the prefix before the substring comparison.
		if ((name.length() > 15) && (name.substring(0, 15).equals("VISIT_KEYFRAME%")))
		{
			visitKeyframe(Integer.parseInt(StringTools.breakSentenceIntoWords(name, "%")[1]));
		}

		if (name.length() > 16)
		{
			if (name.substring(0, 16).equals("INSERT_KEYFRAME%"))
			{
				insertKeyframe(Integer.parseInt(StringTools.breakSentenceIntoWords(name, "%")[1]));
			}

			if (name.substring(0, 16).equals("DELETE_KEYFRAME%"))
			{
				deleteKeyframe(Integer.parseInt(StringTools.breakSentenceIntoWords(name, "%")[1]));
			}
		}

		if (name.equals("PLAY"))
		{
			// Play needs at least two keyframes to form a segment.
			if (keyframes.size() < 2)
			{
				return;
			}
			startAnimationPlayingFromCurrentKeyframe();
			// Stores any edits made since the last visit, so the first segment starts from what is
			// on screen.
			saveCurrentKeyframe();
		}

		if (name.equals("STOP"))
		{
			stopAnimation();
		}

		drawWindow();
	}

	public void processCheckBox(JCCheckBox checkBox, boolean state)
	{
		if (checkBox.name.equals("LOOP"))
		{
			loopMode = state;
			drawWindow();
		}
	}

	/**
	 * keyframes.indexOf returns -1 if currentKeyframe is not in the list.
	 */
	public void startAnimationPlayingFromCurrentKeyframe()
	{
		playMode = PLAY_SINGLE_SEGMENT;
		keyframeBeingPlayedFrom = keyframes.indexOf(currentKeyframe);
		frameWithinAnimationSegment = 0;
	}

	/**
	 * Saves first so unsaved edits to the current keyframe are not lost on switching.
	 */
	public void visitKeyframe(int index)
	{
		saveCurrentKeyframe();
		restoreKeyframe(getKeyframe(index));
	}

	/**
	 * Makes the keyframe current, applies its four lights, ambient colour and camera, and redraws
	 * so the marker moves to it.
	 */
	public void restoreKeyframe(Keyframe keyframe)
	{
		currentKeyframe = keyframe;
		keyframes.indexOf(keyframe);

		for (int i = 0; i < 4; i++)
		{
			Reference.lightWindow.changeLightX(keyframe.lightX[i], i);
			Reference.lightWindow.changeLightY(keyframe.lightY[i], i);
			Reference.lightWindow.changeLightZ(keyframe.lightZ[i], i);
			Reference.lightWindow.lightLevelRed[i] = keyframe.lightLevelRed[i];
			Reference.lightWindow.lightLevelGreen[i] = keyframe.lightLevelGreen[i];
			Reference.lightWindow.lightLevelBlue[i] = keyframe.lightLevelBlue[i];
		}

		Reference.lightWindow.ambientRed = keyframe.ambientRed;
		Reference.lightWindow.ambientGreen = keyframe.ambientGreen;
		Reference.lightWindow.ambientBlue = keyframe.ambientBlue;
		Reference.lightWindow.updateLightDetailsAsShownInWindow();

		Reference.renderer.changeCameraX(keyframe.cameraX);
		Reference.renderer.changeCameraY(keyframe.cameraY);
		Reference.renderer.changeCameraZ(keyframe.cameraZ);

		drawWindow();

		Environment.viewWindowsRequestedForUpdateNextCycle();
	}

	/**
	 * Must run before currentKeyframe changes, or the live state is written into the wrong
	 * keyframe.
	 */
	public void saveCurrentKeyframe()
	{
		for (int i = 0; i < 4; i++)
		{
			currentKeyframe.lightX[i] = Reference.lightWindow.getLightX(i);
			currentKeyframe.lightY[i] = Reference.lightWindow.getLightY(i);
			currentKeyframe.lightZ[i] = Reference.lightWindow.getLightZ(i);
			currentKeyframe.lightLevelRed[i] = Reference.lightWindow.lightLevelRed[i];
			currentKeyframe.lightLevelGreen[i] = Reference.lightWindow.lightLevelGreen[i];
			currentKeyframe.lightLevelBlue[i] = Reference.lightWindow.lightLevelBlue[i];
		}

		currentKeyframe.ambientRed = Reference.lightWindow.ambientRed;
		currentKeyframe.ambientGreen = Reference.lightWindow.ambientGreen;
		currentKeyframe.ambientBlue = Reference.lightWindow.ambientBlue;

		currentKeyframe.cameraX = Reference.renderer.getCameraX();
		currentKeyframe.cameraY = Reference.renderer.getCameraY();
		currentKeyframe.cameraZ = Reference.renderer.getCameraZ();
	}

	/**
	 * Inserts a new keyframe after index and makes it current; inserting at 1 in [A, B, C] gives
	 * [A, B, N, C].
	 */
	public void insertKeyframe(int index)
	{
		if (keyframes.size() >= maximumNumberOfKeyframes)
		{
			Reference.terminal.println("This version of J-Cad does not allow more " + "than " + maximumNumberOfKeyframes + " keyframes.");
			return;
		}

		// The scene is first set to keyframe index, so the next save copies that keyframe's lights
		// and camera into the new one.
		if (index > -1)
		{
			saveCurrentKeyframe();
			restoreKeyframe(getKeyframe(index));
		}

		Keyframe keyframe = new Keyframe();
		keyframes.insertElementAt(keyframe, index + 1);
		currentKeyframe = keyframe;

		if (index != -1)
		{
			Reference.terminal.println("Keyframe inserted.");
		}
	}

	/**
	 * Refuses to remove the only keyframe; if the current one is removed, the scene first moves to
	 * a neighbour.
	 */
	public void deleteKeyframe(int index)
	{
		if (keyframes.size() == 1)
		{
			Reference.terminal.println("There must be at least one keyframe.");
			return;
		}

		Keyframe keyframe = getKeyframe(index);
		if (keyframe == currentKeyframe)
		{
			// The first keyframe has no predecessor, so the next one is used.
			if (keyframe == firstKeyframe)
			{
				// revert to the following keyframe.
				restoreKeyframe(getKeyframe(index + 1));
			} else
			{
				// revert to the preceding keyframe.
				restoreKeyframe(getKeyframe(index - 1));
			}
		}
		keyframes.remove(index);
		// Element 0 may have changed, so firstKeyframe is refreshed.
		firstKeyframe = getKeyframe(0);

		Reference.terminal.println("Keyframe deleted");
	}

	/**
	 * Meant to be called once per displayed frame; does nothing while stopped.
	 */
	public void playAnimation()
	{
		if (playMode == STOPPED)
		{
			return;
		}

		int keyframeBeingPlayedFrom = this.keyframeBeingPlayedFrom;
		// The modulo makes the last keyframe's segment lead back to the first.
		int nextIndex = (keyframeBeingPlayedFrom + 1) % keyframes.size();
		Keyframe keyframe = getKeyframe(keyframeBeingPlayedFrom);
		Keyframe nextKeyframe = getKeyframe(nextIndex);

		int framesToNextKeyframe = keyframe.framesToNextKeyframe;
		int frameWithinAnimationSegment = this.frameWithinAnimationSegment;
		int segmentFrames = framesToNextKeyframe;

		// Each value is start*(n-f)/n + end*f/n; with n = 10, f = 3, start = 100 and end = 200
		// this gives 70 + 60 = 130.
		for (int lightIndex = 0; lightIndex < 4; lightIndex++)
		{
			Reference.lightWindow.changeLightX(keyframe.lightX[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightX[lightIndex] * frameWithinAnimationSegment / segmentFrames, lightIndex);
			Reference.lightWindow.changeLightY(keyframe.lightY[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightY[lightIndex] * frameWithinAnimationSegment / segmentFrames, lightIndex);
			Reference.lightWindow.changeLightZ(keyframe.lightZ[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightZ[lightIndex] * frameWithinAnimationSegment / segmentFrames, lightIndex);
			Reference.lightWindow.lightLevelRed[lightIndex] = keyframe.lightLevelRed[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightLevelRed[lightIndex] * frameWithinAnimationSegment / segmentFrames;
			Reference.lightWindow.lightLevelGreen[lightIndex] = keyframe.lightLevelGreen[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightLevelGreen[lightIndex] * frameWithinAnimationSegment / segmentFrames;
			Reference.lightWindow.lightLevelBlue[lightIndex] = keyframe.lightLevelBlue[lightIndex] * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.lightLevelBlue[lightIndex] * frameWithinAnimationSegment / segmentFrames;
		}

		Reference.lightWindow.ambientRed = keyframe.ambientRed * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.ambientRed * frameWithinAnimationSegment / segmentFrames;
		Reference.lightWindow.ambientGreen = keyframe.ambientGreen * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.ambientGreen * frameWithinAnimationSegment / segmentFrames;
		Reference.lightWindow.ambientBlue = keyframe.ambientBlue * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.ambientBlue * frameWithinAnimationSegment / segmentFrames;

		Reference.renderer.changeCameraX(keyframe.cameraX * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.cameraX * frameWithinAnimationSegment / segmentFrames);
		Reference.renderer.changeCameraY(keyframe.cameraY * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.cameraY * frameWithinAnimationSegment / segmentFrames);
		Reference.renderer.changeCameraZ(keyframe.cameraZ * (segmentFrames - frameWithinAnimationSegment) / segmentFrames + nextKeyframe.cameraZ * frameWithinAnimationSegment / segmentFrames);

		Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
		// Incremented after applying, so f = 0 shows the start keyframe exactly and f never
		// reaches n here; the end keyframe appears as frame 0 of the next segment.
		this.frameWithinAnimationSegment++;

		if (this.frameWithinAnimationSegment >= framesToNextKeyframe)
		{
			// Without loop mode, playback ends once the segment that finishes at the last keyframe
			// is done.
			if ((loopMode) || (this.keyframeBeingPlayedFrom != (keyframes.size() - 2)) || (this.frameWithinAnimationSegment < framesToNextKeyframe))
			{
				// The next keyframe becomes current and the counter restarts at 0 for its segment.
				currentKeyframe = getKeyframe(((this.keyframeBeingPlayedFrom + 1) % keyframes.size()));
				startAnimationPlayingFromCurrentKeyframe();

				// need to update the displayed keyframe time with the
				// current time, since that will change.
				Reference.lightWindow.updateLightDetailsAsShownInWindow();
				Reference.renderer.updateCameraWindow();
				drawWindow();
			} else
			{
				// Stopping restores currentKeyframe, so the scene returns to the first keyframe.
				currentKeyframe = firstKeyframe;
				stopAnimation();
			}
		}
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the list.
	 */
	private final Keyframe getKeyframe(int index)
	{
		return (Keyframe) keyframes.elementAt(index);
	}

	/**
	 * Restoring the current keyframe replaces an interpolated frame with exact keyframe values;
	 * nothing happens if play was already stopped.
	 */
	public void stopAnimation()
	{
		if (playMode != STOPPED)
		{
			playMode = STOPPED;
			restoreKeyframe(currentKeyframe);
			drawWindow();
		}
	}
}
