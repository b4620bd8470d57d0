/*
 * Abstract Screen base built with a null host; its static values are shared by all subclasses.
 */
package app.sprites;

import engine.Screen;

public abstract class ScreenBase extends Screen {
    public static int coinsLeft;
    public static int livesLeft;
    public static int bestScore;
    public static Boolean lastSave;
	
	protected ScreenBase() {
		super(null);
	}
}
