/*
 * Runs one play session: update applies a deferred back press, advances the fades and pulse
 * animations, clamps the frame time and dispatches on state. present clears the frame, lets
 * GameRenderer draw the world, then draws that state's HUD in one sprite batch under the 320x480
 * camera, with full-screen overlays on top. updatePlay turns the frame's touch-downs into menu
 * actions or a point passed to GameModel.updateGame, then tracks and submits the session's best
 * score. restartOrExit ends a session by finishing the host or swapping in a fresh GameScreen; the
 * static fields point at the live instance and model.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;

import app.sprites.AppActions;
import app.sprites.GameSettings;
import app.PlayerStats;
import app.sprites.RotatingSprite;
import app.sprites.ShakeEffect;

import geometry.Collision;
import geometry.Rect;
import geometry.Vec2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import framework.GameHost;
import framework.Input;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

public class GameScreen extends Screen {
	
	/**
	 * Set to this screen's model in the constructor and cleared to null by restartOrExit.
	 */
	public static GameModel gameModel;
	static int tick;
	static GameScreen gameScreen;

	int gestureType;
	float runTime;
	List<Input.TouchEvent> touchEvents;
	Input.TouchEvent touch;
	int touches;
	int eventIndex;
	int type;
	GL10 gl;

	float initialTouchX;
	float lastX;
	float initialTouchY;
	float lastY;
	float gestureTimeout;
	float scrollOffset;

	/**
	 * State 0 goes straight to 1 on the next update; 1 is play; 2 is paused (pause/resume); 3
	 * shows only the score and returns to 1 on the next update; 5 and 6 stay put, since their
	 * update methods do nothing.
	 */
	int state = 0;
	Camera cam;
	Vec2 touchPoint;
	Vec2 secondTouchComponent;
	Vec2 bombDir;
	Vec2 deltaTouchComponent;
	SpriteBatch batcher;
	/**
	 * Set by onBackPressed and consumed at the start of the next update, so restartOrExit runs on
	 * the update path rather than inside the back-press callback.
	 */
	int pendingGameOver = 0;

	Ball alert;
	Ball alertRed;
	Ball scaler2;

	PlayerStats arrow;
	ShakeEffect shape;

	public int new_item_position = 0;
	public Boolean use_glow_effect;

	int idx;
	int three;
	int count;
	int count2;
	int count3;
	int scoreCooldown;

	float pulseState;
	float pulseDirection;
	float swing;
	float swingDirection;

	int checkAlert;
	int pauseRequested;
	RotatingSprite skinData;
	Vec2 offset;

	public Barrel info;
	public Barrel rank;
	public Barrel share;
	public Barrel bestScore;

	Vec2 screenCenter;
	String score1;
	String score2;
	String scoreLabel;
	List<PlayerStats> gameObjects;
	Boolean isEnabled;
	GameModel.TableListener listener;
	GameModel game;
	GameRenderer renderer;

	Rect pauseResumeBounds;
	Rect homeButtonBounds;
	Rect infoButtonBounds;
	Rect rankButtonBounds;
	Rect shareButtonBounds;
	Rect leaderboardBounds;
	Rect up2;
	Rect right2;
	Rect down2;
	Rect up3;
	Rect left3;
	Rect creditsBounds;
	Rect rateBounds;

	int maxScoreNow;
	int redBooster;
	String score3;
	int currentGame;
	int bestScore2;

	Pendulum leftPendulum;
	Pendulum middlePendulum;
	Pendulum rightPendulum;
	int hitCount;



	/**
	 * mode 1 sets isEnabled, mid is kept as new_item_position, and purchased sets the glow flag,
	 * clears the tutorial step and is passed to GameModel.
	 */
	public GameScreen(GameHost glHost, int mode, int mid, Boolean purchased) {
		super(glHost);
		// All HUD drawing and the menu hotspot tests use this 320 by 480 world space.
		cam = new Camera(host, 320, 480);
		touchPoint = new Vec2();
		secondTouchComponent = new Vec2();
		bombDir = new Vec2();
		deltaTouchComponent = new Vec2();
		batcher = new SpriteBatch(host, 2000);
		alert = new Ball(100, 100);
		alert.launch(160 ,  364, 30, 40, 30, 0.7f);	

		alertRed = new Ball(100, 100);
		alertRed.launch(150 ,  54, 27, 34, 30, 0.7f);

		scaler2 = new Ball(100, 100);
		scaler2.launch(150 ,  54, 27, 34, 70, 0.7f);
	

		arrow = new PlayerStats(0, 0, 0);

		shape = new ShakeEffect(0, 0);
		
	    this.new_item_position = mid;
	    this.use_glow_effect = purchased;
		if(purchased) GameSettings.tutorialStep = 0;
	    gameScreen = this;
		this.idx = 0;
		this.three = 0;
		this.count = 0;
		this.count2 = 0;
		this.count3 = 0;
		GameScreen.tick = 0;
		this.scoreCooldown = 0;

		this.pulseState = 1.0f;
		this.pulseDirection = -1.0f;
		this.swing = 0;
		this.swingDirection = -1.0f;

		this.checkAlert = 0;
		this.pauseRequested = 0;

		this.skinData = new RotatingSprite(0, 0);
		this.offset = new Vec2(0,0);
		
		this.info = new Barrel(0, 0);
		this.rank = new Barrel(0, 0);
		this.share = new Barrel(0, 0);
		this.bestScore = new Barrel(0, 0);

		this.screenCenter = new Vec2(180, 240);
		this.score1 = " ";
		this.score2 = " ";
		this.scoreLabel = "0";
		this.gameObjects = new ArrayList<PlayerStats>();
	
		this.isEnabled = mode == 1 ? Boolean.TRUE : Boolean.FALSE;
		// Anonymous listener that overrides nothing, passed to the model.
		listener = new GameModel.TableListener() {};
		
		this.game = new GameModel(listener, use_glow_effect);
		gameModel = game;
		this.renderer = new GameRenderer(host, batcher, game);
		
		// creditsBounds, rateBounds and leaderboardBounds are the ones tested in updatePlay.
		pauseResumeBounds = new Rect(288, 448, 32, 32);
		homeButtonBounds = new Rect(416, 195, 48, 44);
		infoButtonBounds = new Rect(156, 132, 70, 80);
		rankButtonBounds = new Rect(264, 132,  70, 80);
		shareButtonBounds = new Rect(35, 278, 250, 44);
		leaderboardBounds = new Rect( 0, 390, 320, 20);
		
		up2 = new Rect(115,  62, 32, 34);
		right2 = new Rect(325, 245, 36, 28);
		
		down2 = new Rect(115, 242, 32, 34);
		up3 = new Rect(325, 125, 36, 28);
		
		left3 = new Rect(115, 122, 32, 34);
		
		creditsBounds = new Rect(290, 0, 30, 30);
		
		rateBounds = new Rect(70, 200, 175, 20);
		
		maxScoreNow = 0;
		redBooster = 0;
		score3 = "0";
		currentGame = 1;
		bestScore2 = 0;
		
		// This is the fade overlay: alpha falls from 1 to 0 in 0.5 s and render draws it as
		// full-screen alpha.
		this.leftPendulum = new Pendulum(2, 0);
		this.leftPendulum.start(0.5f, 0);
		
		this.middlePendulum = new Pendulum(2, 0);
		this.rightPendulum = new Pendulum(2, 0);
		// Rises from 0 at a third per second and stops at 0.8 after 2.4 seconds.
		this.rightPendulum.start(3f, 1);
	
	
        GameSettings.purchased = false;
		GameSettings.coinsC = 0;
		// Both caches are cleared when their sum reaches 3 or they differ by exactly 2; for
		// example 2 and 0 clears them, 1 and 1 keeps them.
		if(GameModel.highScoreCache + GameModel.levelCache >= 3 || GameModel.highScoreCache - GameModel.levelCache == -2 || GameModel.highScoreCache - GameModel.levelCache == 2) {
            GameModel.highScoreCache = 0;
            GameModel.levelCache = 0;
		}

	}


	
	private void drawEmpty() {

	}

	private void drawRunningUI() {

		Assets.largeFont.drawText(batcher, score3, 16, 465, 14, 14);

	}

	private void drawReadyUI() {
		 Assets.smallFont.drawText(batcher, " ", 0, 0, 4, 4);
	}

	private void drawIntroUI(float deltaTime) {

	}


	/**
	 * Draws the rank strip and best-score panels, then either the in-game title and faint big
	 * score, or, in menu mode (mode -1) or while paused, the pulsing title and prompts.
	 */
	private void drawPlayUI() {

		batcher.drawSprite(160, 400, 320, 18, Assets.region1440x1498, 0.6f);
		if(MainActivity.instance.signedIn == 1){
		String weeklyRank = MainActivity.instance.weeklyRank;
		if(weeklyRank !="NIL"  && !weeklyRank.isEmpty()) {
		// The label is centred on x 166 at 12 units per character: "WEEKLY RANK 5" has 13
		// characters, so it starts at 166 - 78 = 88. Both labels show the weeklyRank string.
		if(GameSettings.weeklyRanking != 0) { Assets.smallFont.drawTextAlpha( batcher, "WEEKLY RANK " + MainActivity.instance.weeklyRank,  166 - ("WEEKLY RANK " + MainActivity.instance.weeklyRank).length() * 12 / 2, 400, 12, 10, 0.9f);  } 
		else { Assets.smallFont.drawTextAlpha( batcher, "DAILY RANK " + MainActivity.instance.weeklyRank,  166 - ("DAILY RANK " + MainActivity.instance.weeklyRank).length() * 12 / 2, 400, 12, 10, 0.9f); }}
		else { Assets.smallFont.drawTextAlpha( batcher, "NO RANK YET",  100, 400, 12, 10, 0.9f); }} else {
			// Not signed in: a sign-in in progress shows the waiting text, otherwise the prompt.
			if(MainActivity.signingIn != 0){ Assets.smallFont.drawTextAlpha( batcher, "WAITING FOR RANK",  70, 400, 12, 10, 0.9f); } else { Assets.smallFont.drawTextAlpha( batcher, "CHECK YOUR RANK",  76, 400, 12, 10, 0.9f); }
		}
		batcher.drawSprite(160, 480 - 10, 320, 20, Assets.region1440x1498, 0.7f);
		batcher.drawSprite(60, 480 - 28,   60, 16, Assets.region1440x1498, 0.7f);
		batcher.drawSprite(60 + 200, 480 - 28,  60, 16, Assets.region1440x1498, 0.7f);
		Assets.smallFont.drawTextAlpha( batcher, "BEST",  142, 480 - 10, 12, 10, 0.9f);
		Assets.smallFont.drawTextAlpha( batcher, "NOW",  (50 - 2), 480 - 28, 12, 9, 0.8f);
		Assets.smallFont.drawTextAlpha( batcher, "EVER",  50 + 192, 480 - 28, 12, 9, 0.8f);
		// Centred on x 67 at 14 units per character, so "42" starts at 53.
		Assets.largeFont.drawTextAlpha( batcher, "" + GameSettings.bestNow, 67 - ("" + GameSettings.bestNow).length() * 14 / 2, 480 - 28 - 18, 14, 10.5f, 0.7f);
		Assets.largeFont.drawTextAlpha( batcher, "" + GameSettings.highestLevel, 267 - ("" + GameSettings.highestLevel).length() * 14 / 2, 480 - 28 - 18, 14, 10.5f, 0.7f);
		// Active, unpaused play; the else branch covers the menu and the paused game.
		if(game.mode != -1 && game.paused != 1) {
			if(game.showTitle == 1) {
				// pulseState swings between 0.9 and 1 in update, so the title breathes between 90
				// and 100 percent size while fading with game.fade.
				batcher.drawSprite(160, 270, 136 *  pulseState, 70 * pulseState,  Assets.region1214x434,   game.fade);
				batcher.drawSprite(160, 210, 175, 14,  Assets.region1440x1498, game.fade * 0.7f);
			
				// This test matches the one guarding rateBounds in updatePlay, so the tap hotspot
				// exists only while TAP TO RATE is shown.
				if(GameSettings.launchCount < 3 || GameSettings.launchCount ==78) Assets.smallFont.drawTextAlpha( batcher, "CHANGE DIRECTION",
					  85, 210, 10, 12, game.fade);
				else {Assets.smallFont.drawTextAlpha( batcher, "TAP TO RATE", 110, 210, 10, 12, game.fade);} 
			}
		
			// The capped score of 1000 shows YOU WON; score3 is also the HUD string drawn in state
			// 3.
			score3 = game.score < 1000 ? "" + game.score : "YOU WON";
				
			// Centred on x 188 at 56 units per character ("120" starts at 104); its alpha grows
			// from 0 to 0.3 as game.fade falls to 0.
			Assets.largeFont.drawTextAlpha(
					batcher,
					 ""+ score3,
					188 - score3.length() * 56 / 2, 260 , 56,
					40, (1- game.fade) * 0.3f);
					
			
		  // info.velocityY serves as the alpha of the floating score text.
		  if(info.animFrame==1) Assets.largeFont.drawTextAlpha(
		  batcher, score1, info.position.x, info.position.y, 28, 18,
		  info.velocityY);
		
			
			if( GameSettings.highestLevel >= 15 && GameSettings.bonusPending) {
				// The faint copy is shifted by ((scaleY - 40) / 40) * 100, so a scaleY of 44 moves
				// it 10 units down from the main sprite.
				batcher.drawRotated(alert.position.x, alert.position.y -((alert.scaleY - 4f * 10f) / (4f * 10f)) * 100, alert.scaleX, alert.scaleY, 30, Assets.region1630x1480, 0.1f);
				batcher.drawRotated(alert.position.x, alert.position.y, alert.scaleX, alert.scaleY, 30, Assets.region1660x1480, alert.alpha);
				batcher.drawSprite(160, 800 / 2, 1280 / 2, 1920 / 2,  Assets.region490x820, 0.7f);
			  }
			if(game.elapsed > 2 && GameSettings.alertCount == 0) {
			
				// Same shadow rule with a base of 36 instead of 40.
				batcher.drawRotated(scaler2.position.x, scaler2.position.y -((scaler2.scaleY - 9f * 4f) / (9f * 4f)) * 100, scaler2.scaleX, scaler2.scaleY, 30, Assets.region1630x1480, 0.1f);
				batcher.drawRotated(scaler2.position.x, scaler2.position.y, scaler2.scaleX, scaler2.scaleY, 30, Assets.region1660x1480, scaler2.alpha);
			}
			
		} else {
		
			batcher.drawSprite(160, 270, 136 *  pulseState, 70 * pulseState,  Assets.region1214x434,     pulseState);
 batcher.drawSprite(160, 210, 175, 14,  Assets.region1440x1498, 0.7f);
 if(GameSettings.consentRequired) {
	 Assets.smallFont.drawTextAlpha(batcher, "CONSENT FOR ADS", 10, 10
				, 10, 12, 0.7f);
 }
 		
				
				batcher.drawSprite(300, 20, 20, 16, Assets.region340x134, 0.4f);		
			if(GameSettings.launchCount < 3 || GameSettings.launchCount ==78) Assets.smallFont.drawText( batcher, "CHANGE DIRECTION",
								  85, 210, 10, 12);
			  else Assets.smallFont.drawText( batcher, "TAP TO RATE", 110, 210, 10,12); 
			

			
			batcher.drawRotated(alertRed.position.x, alertRed.position.y -((alertRed.scaleY - 9f * 4f) / (9f * 4f)) * 100, alertRed.scaleX, alertRed.scaleY, 30, Assets.region1630x1480, 0.1f);
			batcher.drawRotated(alertRed.position.x, alertRed.position.y, alertRed.scaleX, alertRed.scaleY, 30, Assets.region1660x1480, alertRed.alpha);
			
		}

	}

	private void updateEnd(float deltaTime) {

	}

	private void enterGame() {
		state = 1;

	}

	

	private void updateWait() {
	

	}


	private void updateTitle(float deltaTime) {
		state = 1;
	}


	private void updatePlay(float deltaTime) {
		touchEvents = host.getInput().getTouchEvents();
		touches = touchEvents.size();
		type = 0;
		gestureType = 0;
		// Each animation is advanced under the same condition that draws it in drawPlayUI.
		if(GameSettings.highestLevel >= 15 && GameSettings.bonusPending) {
			alert.update(deltaTime);
		}
		if(game.elapsed > 2) {
			scaler2.update(deltaTime);
		}
		// Accumulates plunger travel since the last touch-down, which zeroes it.
		if(game.lockState == 0) {
			scrollOffset += game.plunger.velocity.y * (deltaTime);
		}
		// Menu mode raises the music, a score below 3 lowers it, and above that volume follows
		// score / 100 capped at 0.6: score 45 gives 0.45, score 80 gives 0.6.
		if(game.mode == -1) {
   GameSettings.raiseVolume(deltaTime);  
   alertRed.update(deltaTime);
		}else if(game.score<3) {
			GameSettings.lowerVolume(deltaTime);
		}else {
			GameSettings.musicVolume = game.score / 100f;
  	
  if(GameSettings.musicVolume > 0.6f) GameSettings.musicVolume = 0.6f;
		 Assets.music.setVolume(GameSettings.musicVolume);
		}
		for (eventIndex = 0; eventIndex < touches; eventIndex++) {

			touch = touchEvents.get(eventIndex);
			
			// only touch-down events are handled
			if (touch.type != 0) continue;

				// Hotspots are tested in camera space; the touch is converted again below through
				// the renderer's viewport.
				touchPoint.set(touch.x, touch.y);
				cam.touchToWorld(touchPoint);
				if(game.mode == -1) {
					// A tap in the bottom-left strip asks for ad consent; the return ends the
					// whole update, so later events and game.updateGame are skipped this frame.
					if(touchPoint.y < 25 && touchPoint.x < 160) {
						if(GameSettings.consentRequired) { Assets.playSound(Assets.pretapSound); 
						// Failures while showing the consent form are swallowed.
						try {
							MainActivity.consentRequested = Boolean.TRUE;
							MainActivity.instance.showConsentForm();
						} catch(Exception e) {
							
						}
						}
						return;
					}
					if (Collision.containsPoint(creditsBounds, touchPoint)) {

						Assets.playSound(Assets.arrowHitSound);
						host.setScreen(new SplashScreen(host));
						return;
					}
					if(GameSettings.launchCount >=3 && GameSettings.launchCount !=78 && Collision.containsPoint(rateBounds, touchPoint)) {
						Assets.playSound(Assets.arrowHitSound);
					    AppActions.askForRating();
					   return;
					}
					// Menu taps within 46 units of either side edge do nothing, for example x 30
					// or x 290.
					if(touchPoint.x < 46 || touchPoint.x > 320 - 46) return;
					GameSettings.tutorialStep = 0;
				}
				
				
				
				// Opening the leaderboard records the current best as submitted and also skips
				// game.updateGame for this frame.
				if (Collision.containsPoint(leaderboardBounds, touchPoint)) {
			   
					GameSettings.bonusPending = false;
					Assets.playSound(Assets.arrowHitSound);
					GameSettings.hud = 7;
					GameSettings.submittedBest = GameSettings.bestNow;
					MainActivity.instance.showLeaderboard();
					return;
				}

      // Records the touch-down in viewport space as the point passed to the model and restarts the
      // scroll accumulation.
      if (touch.type == 0) {
          type = 1;
          touchPoint.set(touch.x, touch.y);
          renderer.viewport.touchToWorld(touchPoint);
          deltaTouchComponent.set(touchPoint);
          initialTouchX = touchPoint.x;
          initialTouchY = touchPoint.y;
          scrollOffset = 0;
      } else if (touch.type == 0) {
          // swipe direction from the drag distance
          touchPoint.set(touch.x, touch.y);
          renderer.viewport.touchToWorld(touchPoint);
          lastX = touchPoint.x;
          lastY = touchPoint.y - scrollOffset;
          if ((lastX - initialTouchX) > 0.5f || (initialTouchX - lastX) > 0.5f || (initialTouchY - lastY) > 0.5f || (lastY - initialTouchY) > 0.5f) {
          	
              if ((initialTouchY - lastY) > 0) {
                  gestureType = 4; 
                  gestureTimeout = initialTouchY - lastY; 
              } else {
                  gestureType = 3; 
                  gestureTimeout = lastY - initialTouchY;
              }

              if ((initialTouchX - lastX) > 0) {
                  if ((initialTouchX - lastX) > gestureTimeout) {
                      gestureType = 5;
                  }
              } else if ((lastX - initialTouchX) > gestureTimeout) {
                  gestureType = 6; 
              }
            
              type = gestureType; 
          } else {
        		type = -1;
          }
          touchPoint.set(initialTouchX, initialTouchY);
      } else if (touch.type == 2) { 
          secondTouchComponent.set(touch.x, touch.y);
          renderer.viewport.touchToWorld(secondTouchComponent);
          type = 2; 
      }
		}
			// type is 1 if any touch-down reached this point this frame and 0 otherwise;
			// secondTouchComponent keeps whatever value it last held.
			game.updateGame(deltaTime, host.getInput().getTouchStates(),  type, deltaTouchComponent, secondTouchComponent);
   // maxScoreNow never falls during a session, so score3 shows the session best.
   if(game.score > maxScoreNow) {
	   
       maxScoreNow = game.score;
     
	  score3 = "" + maxScoreNow;
	  // scoreCooldown holds the last tens bucket submitted, so a submission happens once per new
	  // multiple of ten: scores 10 and 20 submit, 9 and 15 do not.
	  if(scoreCooldown < game.score/10) {
		  scoreCooldown = game.score / 10;
		    // A new best goes through submitBestScore; any other bucket goes through submitScore.
		    if(maxScoreNow > GameSettings.submittedBest){
				GameSettings.submittedBest = maxScoreNow;
			 GameSettings.scorePending = true;
			 MainActivity.instance.submitBestScore();
		}
		 else {
			 	GameSettings.scorePending = true;
			 	MainActivity.instance.submitScore();
		 }
			
		  }
		  
	  }
		  // countP 1 briefly shows the score-only HUD before play resumes; countP 3 leaves the
		  // screen in the inert state 6.
		  if (game.countP ==1) {
			  state = 3;
		  }
		  if (game.countP == 3) {
			  state = 6;
		  }

	}





	@Override
	public void onBackPressed() {
		this.pendingGameOver = 1;
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void pause() {
		// Only the play state pauses; the menu, score and end states are left alone.
		if (state == 1)
			state = 2;

	}

	@Override
	public void present(float deltaTime) {

		// Any exception abandons the rest of the frame without reporting it.
		try {
		gl = host.getGL();
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		// The world is drawn first; cam.apply then sets the HUD projection used by the batch.
		renderer.render();
		cam.apply();
		GLES10.glEnable(GLES10.GL_BLEND);
	    GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.itemsTexture);
		switch (state) {

		case 0:
			drawIntroUI(deltaTime);
			break;
		case 1:
			drawPlayUI();
			break;
		case 2:
		case 5:
			drawReadyUI();
			break;
		case 3:
			drawRunningUI();
			break;
		case 4:
		case 6:
    	drawEmpty();
    	break;
   
		}
		 // GameSettings.volume, when nonzero, doubles as the alpha of a full-screen overlay drawn
		 // above the HUD.
		 if(GameSettings.volume != 0) {
		    batcher.drawSprite(160, 240, 326, 490, Assets.region70x510,    GameSettings.volume); } 
		 // The fade overlay is drawn only while it runs, since it stops once its alpha reaches 0.
		 if(leftPendulum.running != 0)
		    batcher.drawSprite(160, 240, 326, 490,  Assets.region70x510, leftPendulum.alpha);
		batcher.endBatch();
		GLES10.glDisable(GLES10.GL_BLEND);
		} catch(Exception e) {
			
		}

	
	}

	

	@Override
	public void resume() {
		
		if (state == 2)
			state = 1;

	}

	@Override
	public void update(float deltaTime) {   
		   // Handled before the state switch, so a back press acts on the next update whatever the
		   // state.
		   if(pendingGameOver == 1) {
			   pendingGameOver = 0;
			   restartOrExit();
		   }
		if(checkAlert == 1){
			host.setScreen(new GameScreen(host, 0, 1, false));
			return;
		}
		// The fades, shake and pulse use the raw frame time; only the state updates below get the
		// clamped value.
		leftPendulum.tick(deltaTime);
		middlePendulum.tick(deltaTime);
		rightPendulum.tick(deltaTime); 
		
		shape.update(deltaTime);
		// pulseState bounces between 0.9 and 1 at 0.1 per second, and swing between -20 and 20 at
		// 10 per second, reversing at each bound.
		pulseState += deltaTime * 0.1f * pulseDirection;

		if (pulseState < 0.9f) {
			pulseState = 0.9f;
			pulseDirection = 1;
		} else if (pulseState > 1) {
			pulseState = 1;
			pulseDirection = -1;
		}
		swing += deltaTime * 10 * swingDirection;

		if (swing < -20) {
			swing = -20;
			swingDirection = 1;
		} else if (swing > 20) {
			swing = 20;
			swingDirection = -1;
		}
		
		// Caps each step at about one 60 Hz frame, so a 0.05 s stall advances the game by only
		// 0.017 s.
		if (deltaTime > 0.017f) {
			deltaTime = 0.017f;
		}
		
     // Exceptions from the state updates are swallowed, so a failing frame is silently skipped.
     try {
                      
		runTime += deltaTime;
		switch (state) {
		case 0:
			updateTitle(deltaTime);
			break;
		case 1:
			updatePlay(deltaTime);
			break;
		case 2:
		case 5:
			updateWait();
			break;
		case 3:
			enterGame();
			break;
		case 4: case 6:
			updateEnd(deltaTime);
			break;
        }
		 
		
     } catch(Exception e) {
            
     }
	 
}

	/**
	 * Does nothing while the bonus prompt is shown. In menu mode it pauses the music, clears the
	 * caches, saves and finishes the host; otherwise it saves the session best, submits it if it
	 * is higher than the stored best, and starts a fresh screen.
	 */
	public void restartOrExit() {
		if(GameSettings.highestLevel >= 15 && GameSettings.bonusPending) return;
		if(game.mode==-1) { 
			MainActivity.instance.onGameExit();
			 if(GameSettings.musicEnabled && Assets.music.isPlaying())
			{
				Assets.music.pause();
			}
			 GameModel.highScoreCache = 0;
			GameModel.levelCache = 0;
		
			GameSettings.save(Assets.game.getFileIO(),GameSettings.highestLevel);	
		  host.finish();
		}
		else{
			Assets.music.setVolume(1);	
			GameSettings.coinsC = 0;
		            
			// The statics are cleared here and set again by the new screen's constructor.
			gameScreen = null;
			state = 5;
		 	GameSettings.save(Assets.game.getFileIO(), maxScoreNow);
   	  if(maxScoreNow > GameSettings.submittedBest){
 		GameSettings.submittedBest = maxScoreNow;
 	 GameSettings.scorePending = true;
 	 MainActivity.instance.submitBestScore();
 }

		 gameModel = null;
		 GameSettings.tutorialStep = 0;
		 GameSettings.screenMode = 0;
		 // Passing true makes the new screen clear the tutorial step and turn on the glow effect.
		 host.setScreen(new GameScreen(host, 0, 1, true));
	    }   
	}

}
