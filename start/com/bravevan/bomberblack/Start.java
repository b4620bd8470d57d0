package com.bravevan.bomberblack;

import app.sprites.GameSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric and plays the steps given in the system property "play",
 * separated by ';': "wait N" (N frames), "tap X,Y" (screen pixels), "back", "pause", "resume".
 * Without steps it runs from the loading screen to the title.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Device device = new Device();
        device.toTitle();
        System.out.println("On the title.");
        for (String step : System.getProperty("play", "").split(";")) {
            String[] words = step.trim().split("[ ,]+");
            switch (words[0]) {
                case "wait": device.frames(Integer.parseInt(words[1])); break;
                case "tap": device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
                case "back": device.back(); break;
                case "pause": device.controller.pause(); break;
                case "resume": device.controller.resume(); device.surfaceCreated(); break;
                case "": break;
                default: throw new IllegalArgumentException("Unknown step: " + step);
            }
            if (!step.isBlank()) System.out.println("Did: " + step.trim());
        }
        if (device.activity.isFinishing()) System.out.println("The app finished.");
        GameModel model = GameScreen.gameModel;
        if (model != null) System.out.println("Mode " + model.mode + ", score " + model.score);
        System.out.println("NOW " + GameSettings.bestNow + ", EVER " + GameSettings.highestLevel);
    }
}
