/*
 * Keeps game settings and progress in static fields, loads them from the line-based "settings" and
 * "savegame" files, writes the settings file back, and ramps the music volume. load first resets
 * the fields it covers, then reads lines in the same fixed order that save writes them, so a short
 * or bad file leaves defaults after the failing line. The highest level is stored with a value
 * from checksum(), and load drops it to 0 when the pair does not match. raiseVolume and
 * lowerVolume move musicVolume by frame time and push it to Assets.music.
 */
package app.sprites;

import com.bravevan.bomberblack.Assets;
import com.bravevan.bomberblack.GameModel;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import framework.FileIO;

public class GameSettings {
	/**
	 * The first line equals -6*value*(1414+value)*(value-6) in wrapping int arithmetic; then the
	 * sum of the char codes of its decimal text, times 710, is added. For 1: -6*1415*-5 = 42450,
	 * codes 52+50+52+53+48 = 255, result 42450 + 181050 = 223500. For 0 the result is 48*710 =
	 * 34080.
	 */
	public static int checksum(int value) {
		value = (value * 704 - value * 710) * (1414 + value) * (-6 + value);
		String s1 = "" + value;
		char[] testBytes = s1.toCharArray();
		int temp = 0;
		for (int i = 0; i < testBytes.length; i++) {
			temp += testBytes[i];
		}
		value = value + temp * 710;
		return value;
	}

	// TRUE when the string holds a character outside printable ASCII
	public static Boolean hasNonPrintable(String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			// Space (32) through tilde (126) pass; control characters such as tab or newline, and
			// every char from 127 up, are reported.
			if (c < ' ' || c >= 127) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	public static boolean tutorialDone;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean bonusPending = true;
	public static boolean hintsEnabled;
	public static boolean fullscreen;
    public static int difficulty = 4;
    public static Boolean consentRequired = Boolean.FALSE;
    public static int levelIndex;
	public static int lives = 4;
	public static int highestLevel;
    public static int checksumLevel;
	public static int timeLimit;
    
	public static int coinsA;
	public static int coinsB;
	public static int coinsC;
	public static int extraA;
	public static int checksumBestA;
	public static int extraB;
	public static int coinsTotal;
	public static int savedLevelA;
	public static int savedLevelB;
	public static int savedLevelC;
	public static int savedLevelD;
	public static int savedLevelE;
	public static int bestRun;
	public static int launchCount;
	public static int extraC;
	public static int bestScoreA;
	public static int bestScoreB;
	public static int bestScoreC;
	public static int bestScoreD;
	public static int bestScoreE;
	public static int bestScoreF;
	public static float volume;
	/**
	 * Replaced by a new empty list on each load.
	 */
	public static List<String> savedNames;
	public static int bestNow;
	public static int playCount;
	public static int sessionCount;
	public static int sessionMode;
	public static int fireCount;
	public static int hud;
	public static String lastName = "";	
	// The best score last sent to the leaderboard; scorePending marks a score waiting to go out.
	public static int submittedBest;
	public static boolean scorePending;
	public static boolean purchased;
	public static int screenMode;
	public static int tutorialStep;
	public static int alertCount;
	public static int weeklyRanking;

	/**
	 * Each covered field is reset first, so values from an earlier call never survive. Reading
	 * stops silently at the first failing line: Integer.parseInt on the null that readLine returns
	 * past end of file throws, while Boolean.parseBoolean(null) yields false.
	 */
	public static void load(FileIO game) {
		launchCount = 0;
		bestRun = 0;
		coinsA = 0;
		checksumBestA = 0;
		// -
		consentRequired = Boolean.FALSE;
		// -
		coinsTotal = 0;
		savedLevelA = 0;
		savedLevelC = 0;
		savedLevelB = 0;
		savedLevelD = 0;
		savedLevelE = 0;
		playCount = 0;
		bestScoreE = 0;
		bestScoreA = 0;
		bestScoreB = 0;
		bestScoreC = 0;
		bestScoreD = 0;
		bestScoreF = 0;
		volume = 0;
		// -
		levelIndex = 0;
		lives = 4;
		fireCount = 0;
		sessionMode = 0;
		highestLevel = 0;
		checksumLevel = 0;
		bestNow = 0;
		timeLimit = 1000;
		hintsEnabled = true;
		difficulty = 4;
		coinsB = 0;
		coinsC = 0;
		extraA = 0;
		extraB = 0;
		extraC = 0;
		hud = 0;
		GameModel.highScoreCache = 0;
		GameModel.levelCache = 0;
		// -
		savedNames = new ArrayList<String>();
		sessionCount = 0;
		lastName = "";
		BufferedReader bufferedReader = null;
		try {
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(game.readFile("settings")));
				soundEnabled = Boolean.parseBoolean(bufferedReader.readLine());
				musicEnabled = Boolean.parseBoolean(bufferedReader.readLine());
				bonusPending = Boolean.parseBoolean(bufferedReader.readLine());
				launchCount = Integer.parseInt(bufferedReader.readLine());
				checksumLevel = Integer.parseInt(bufferedReader.readLine());
				highestLevel = Integer.parseInt(bufferedReader.readLine());
				// A corrupt level fails the check, and levels above 1000 are dropped even when
				// their checksum matches; the next save rewrites the zeroed pair with a real
				// checksum.
				if ((checksum(highestLevel) != checksumLevel) || highestLevel > 1000) {
					highestLevel = 0;
					checksumLevel = 0;
				}
				timeLimit = Integer.parseInt(bufferedReader.readLine());
				hintsEnabled = Boolean.parseBoolean(bufferedReader.readLine());
				lives = Integer.parseInt(bufferedReader.readLine());
				bestScoreA = Integer.parseInt(bufferedReader.readLine());
				bestScoreB = Integer.parseInt(bufferedReader.readLine());
				bestScoreC = Integer.parseInt(bufferedReader.readLine());
				bestScoreD = Integer.parseInt(bufferedReader.readLine());
				bestScoreF = Integer.parseInt(bufferedReader.readLine());
				bestScoreE = Integer.parseInt(bufferedReader.readLine());
				try {
					// A missing or malformed volume leaves it at the 0 set above.
					volume = Float.parseFloat(bufferedReader.readLine());
				}
				catch (Exception ex) {
				}
			}
			catch (Exception ex) {
			}
			finally {
				// Closed here too when a line fails, before the savegame reader takes the variable.
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					}
					catch (IOException ex) {
					}
				}
			}
			
			try {
				// Only IOException and NumberFormatException are caught here; savegame values
				// after the first bad line keep their zero defaults.
				bufferedReader = new BufferedReader(new InputStreamReader(game.readFile("savegame")));
				savedLevelA = Integer.parseInt(bufferedReader.readLine());
				savedLevelB = Integer.parseInt(bufferedReader.readLine());
				savedLevelC = Integer.parseInt(bufferedReader.readLine());
				savedLevelD = Integer.parseInt(bufferedReader.readLine());
				savedLevelE = Integer.parseInt(bufferedReader.readLine());
				playCount	= Integer.parseInt(bufferedReader.readLine());
	        }
	        catch (IOException ex) {}
	        catch (NumberFormatException numberFormatException2) {
			}
			finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					}
					catch (IOException ex) {
					}
				}
			}
			
			// These use the count read from the file, before it is bumped: a first launch (0)
			// keeps difficulty 4, later ones set 0. The count stops growing at 22. Example: a
			// stored 3 becomes 4, so lives still at the default 4 drop to 2.
			if (GameSettings.launchCount > 0) {
				difficulty = 0;
			}
			if (GameSettings.launchCount <= 21) {
				++GameSettings.launchCount;
			}			
			if (GameSettings.launchCount > 3) {
				if (lives == 4) {
					lives = 2;
				}
			}			
			
			return;
		}
		finally {
			// Closes whichever reader the variable last held; closing an already closed
			// BufferedReader has no effect.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				}
				catch (IOException ex2) {
				}
			}
		}
	}

	public static void save(FileIO game, int level) {
		// A level below the highest keeps the highest; the settings are written either way.
		if (level >= highestLevel) {
			highestLevel = level;
		}
		// Recomputed from the possibly raised level so that load's check passes on the written
		// pair.
		checksumLevel = checksum(highestLevel);
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(game.writeFile("settings")));
			// Line order must match load exactly, bestScoreF before bestScoreE included, one value
			// per line.
			bufferedWriter.write(Boolean.toString(soundEnabled));
			bufferedWriter.write("\n");
			bufferedWriter.write(Boolean.toString(musicEnabled));
			bufferedWriter.write("\n");
			bufferedWriter.write(Boolean.toString(bonusPending));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(launchCount));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(checksumLevel));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(highestLevel));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(timeLimit));
			bufferedWriter.write("\n");
			bufferedWriter.write(Boolean.toString(hintsEnabled));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(lives));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreA));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreB));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreC));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreD));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreF));
			bufferedWriter.write("\n");
			bufferedWriter.write(Integer.toString(bestScoreE));
			bufferedWriter.write("\n");
			// No newline follows the last value; the return still runs finally, whose close
			// flushes the buffer.
			bufferedWriter.write(Float.toString(volume));
			return;
		}
		catch (IOException ex) {
			return;
		}
		finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				}
				catch (IOException ex2) {
				}
			}
		}
	}
		
	public static Boolean lastSoundState = Boolean.TRUE;
	/**
	 * musicVolume starts at 0.7; raiseVolume caps it at 0.8 and lowerVolume takes volumeStep off
	 * per second.
	 */
	public static float musicVolume = 0.7f;
	public static float volumeStep = 0.1f;	
	
	public static void raiseVolume(float deltaTime) {
		// Exact float comparison works because the clamp below assigns the same 0.8f constant.
		if (musicVolume == 0.8f) {
			return;
		}
		// It rises 0.4 per second, and the player gets each new value, the clamped 0.8 too.
		musicVolume += volumeStep * 4 * deltaTime;
		if (musicVolume > 0.8f) {
			musicVolume = 0.8f;
		}
		Assets.music.setVolume(musicVolume);
	}

	public static void lowerVolume(float deltaTime) {
		if (musicVolume == 0.0f) {
			return;
		}
		if (musicVolume < 0.0f) {
			musicVolume = 0.0f;
		}
		// The player gets the value from before this call's decrement; a value pushed below zero
		// is clamped and sent as 0 on the next call.
		Assets.music.setVolume(musicVolume);
		
		musicVolume -= volumeStep * deltaTime;
	}
}
